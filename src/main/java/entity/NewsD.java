/*
 * Holds one news article: title, description, image, sport, source name, link and logo, the like
 * count as text, and trend and favourite flags.
 */
package entity;

public class NewsD {
    public int id;
    public String i_id;
    public String title;
    public String description;
    public String img;
    public String sport;
    public String source_link;
    public String source_logo;
    public String source_name;
    public String likes_number;
    public boolean trend;
    public boolean isFave;

    /**
     * The parameter order puts source_name before source_link and source_logo, unlike the field
     * order; id stays zero.
     */
    public NewsD(String i_id, String title, String description, String img,String sport, String source_name, String source_link, String source_logo, String likes_number, boolean trend, boolean isFave) {
        this.i_id = i_id;
        this.title = title;
        this.description = description;
        this.img = img;
        this.sport=sport;
        this.source_link=source_link;
        this.source_logo=source_logo;
        this.source_name=source_name;
        this.likes_number=likes_number;
        this.trend = trend;
        this.isFave = isFave;
    }
}
