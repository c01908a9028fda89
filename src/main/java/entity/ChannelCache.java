/*
 * Pairs a channel id with a cached string payload; id stays zero.
 */
package entity;

public class ChannelCache {
    public int id;
    public int channel_id;
    public String data;

    public ChannelCache(int channel_id, String data) {
        this.channel_id = channel_id;
        this.data = data;
    }
}
