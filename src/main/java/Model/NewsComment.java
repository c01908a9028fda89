/*
 * Holds one comment's id, author and text, and the id of the post it belongs to. All fields are
 * set once, and only the author name, picture and text are readable.
 */
package Model;

/**
 * One comment on a story, or one live comment on a channel.
 */
public class NewsComment {
    private String comment_id;
    private String user_id;
    private String user_name;
    private String user_img;
    private String comment_text;
    /**
     * Set at construction but never read back, since there is no getter for it.
     */
    private String news_post_id;

    public NewsComment(String comment_id, String user_id, String user_name, String user_img, String comment_text, String news_post_id) {
        this.comment_id = comment_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_img = user_img;
        this.comment_text = comment_text;
        this.news_post_id = news_post_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getComment_text() {
        return comment_text;
    }
}
