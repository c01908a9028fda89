package Model;

/**
 * One stream server of a channel. type "secure" is opened in a browser tab instead of the player.
 */
public class ChannelServer {
    private int id;
    private String name;
    private String link;
    private String type;
    private boolean isSelected;

    public ChannelServer(int id, String name, String link, String type) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
