/*
 * Describes one channel that can be watched, holding an id, the channel id and name, a
 * Commentator, a list of ChannelServer entries, a like count as text and a favourite flag. Every
 * field is set by the constructor and can be replaced through its setter.
 */
package Model;

import java.util.ArrayList;

public class WatchingScreen {
    String id;
    String channel_id;
    String channel_name;
    Commentator commentator;
    /**
     * The list is stored by reference as passed, and getChannelServers returns that same object,
     * so changes made through either the caller or this object are seen by both.
     */
    ArrayList<ChannelServer> channelServers;
    /**
     * The like count is kept as a string, so any counting or display formatting happens outside
     * this class.
     */
    String likes_number;
    boolean Fav;

    /**
     * channel_name comes before channel_id here, the reverse of the field order, so both strings
     * must be passed in this parameter order or they swap silently.
     */
    public WatchingScreen(String id, String channel_name, String channel_id, Commentator commentator, ArrayList<ChannelServer> channelServers, String likes_number, boolean fav) {
        this.id = id;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.commentator = commentator;
        this.channelServers = channelServers;
        this.likes_number = likes_number;
        this.Fav = fav;
    }

    public void setFav(boolean fav) {
        Fav = fav;
    }

    public boolean isFav() {
        return Fav;
    }

    public void setLikes_number(String likes_number) {
        this.likes_number = likes_number;
    }

    public String getLikes_number() {
        return likes_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Commentator getCommentator() {
        return commentator;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setCommentator(Commentator commentator) {
        this.commentator = commentator;
    }

    public ArrayList<ChannelServer> getChannelServers() {
        return channelServers;
    }

    public void setChannelServers(ArrayList<ChannelServer> channelServers) {
        this.channelServers = channelServers;
    }
}
