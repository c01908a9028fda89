/*
 * Carries one match: a numeric type, external id, championship name, both teams with images and
 * scores, start date and status.
 */
package entity;

public class MatchD {
    public int id;
    public int type;
    public String i_id;
    public String champ_name;
    public String home_name;
    public String away_name;
    public String home_img;
    public String away_img;
    public String home_score;
    public String away_score;
    public String start_date;
    public String status;


   /**
    * The constructor leaves every field from here down to name as null, so they must be assigned
    * directly after construction.
    */
   public String link_name;
    public String link;
    public String live_image;
    public String playground;
    public String commentator;
    public String referre;
    public String current_time;
    public String end_date;
    public String name;
    /**
     * Arguments follow field order from type to status; scores are kept as strings, not numbers.
     */
    public MatchD(int type, String i_id, String champ_name, String home_name, String away_name, String home_img, String away_img, String home_score, String away_score, String start_date, String status) {
        this.type=type;
        this.i_id = i_id;
        this.champ_name = champ_name;
        this.home_name = home_name;
        this.away_name = away_name;
        this.home_img = home_img;
        this.away_img = away_img;
        this.home_score = home_score;
        this.away_score = away_score;
        this.start_date = start_date;
        this.status = status;
    }
}
