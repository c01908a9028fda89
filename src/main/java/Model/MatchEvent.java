/*
 * Carries one match event's type code, title, description, minute and icon resource. All values
 * are fixed at construction and only read back.
 */
package Model;

/**
 * One row of a match's timeline; iconRes is the drawable shown beside it.
 */
public class MatchEvent {
    private int type;
    private String title;
    private String description;
    /**
     * Kept as text; MatchEventsAdapter appends an apostrophe to it for display.
     */
    private String time;
    /**
     * A drawable resource id, not an image URL, so adapters show it with setImageResource.
     */
    private int iconRes;

    public MatchEvent(int type, String title, String description, String time, int iconRes) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.time = time;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public int getIcon() {
        return iconRes;
    }
}
