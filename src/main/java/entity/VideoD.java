/*
 * Holds one video: title, body, url, image, type, source name, link and logo, the like count as
 * text, and trend and favourite flags.
 */
package entity;

public class VideoD {
    public int id;
    public String i_id;
    public String title;
    public String body;
    public String url;
    public String img;
    public String type;
    public String source_link;
    public String source_logo;
    public String source_name;
    public String likes_number;
    public boolean trend;
    public boolean isFav;
    /**
     * Source name comes before source link and logo in the parameter list, the reverse of the
     * field order; id stays zero.
     */
    public VideoD(String i_id, String title, String body, String url, String img,String type, String source_name, String source_link, String source_logo, String likes_number, boolean trend, boolean isFav) {
        this.i_id = i_id;
        this.title = title;
        this.body = body;
        this.url = url;
        this.img = img;
        this.type = type;
        this.source_link=source_link;
        this.source_logo=source_logo;
        this.source_name=source_name;
        this.likes_number=likes_number;
        this.trend = trend;

        this.isFav = isFav;
    }


}
