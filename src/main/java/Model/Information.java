/*
 * Groups three text details of a match, namely stadium, channel and referee, which the constructor
 * sets together and each setter replaces alone, with no checks, so nulls and empty text pass
 * through.
 */
package Model;

public class Information {

    private String stadium;
    private String channel;
    private String referee;

    public Information(String stadium, String channel, String referee) {
        this.stadium = stadium;
        this.channel = channel;
        this.referee = referee;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }
}
