/*
 * Keeps one favourite entry as a mutable record with public fields, so callers may use either the
 * fields or the accessors. The constructor fills the match fields, the type and the live flag. The
 * img and name fields stay null until setImg or setName is called.
 */
package Model;

public class FavItem {
    public String id;


    public String home_name;


    public String home_img;


    /**
     * Scores are kept as the strings passed in and are never parsed, so non-numeric text is
     * accepted as it is.
     */
    public String home_SCORE;


    public String away_name;


    public String away_img;


    public String away_SCORE;


    public String status;


    public String START_DATE;


    public String type;
    public String sport_type;
    public String img;
    public String name;
    /**
     * The live flag is an int, not a boolean, and the accessor isLive() returns the raw number, so
     * callers must compare it themselves.
     */
    public int isLive;

    /**
     * The constructor takes no img or name, so getImg and getName return null for an entry built
     * here until their setters run.
     */
    public FavItem(String id, String home_name, String home_img, String home_SCORE, String away_name, String away_img, String away_SCORE, String status, String START_DATE, String type, int isLive) {
        this.id = id;
        this.home_name = home_name;
        this.home_img = home_img;
        this.home_SCORE = home_SCORE;
        this.away_name = away_name;
        this.away_img = away_img;
        this.away_SCORE = away_SCORE;
        this.status = status;
        this.START_DATE = START_DATE;
        this.type = type;
        this.isLive = isLive;
    }

    /**
     * This method shares its name with the public field isLive; Java allows that because fields
     * and methods live in separate namespaces.
     */
    public int isLive() {
        return isLive;
    }

    public void setLive(int isLive) {
        this.isLive = isLive;
    }

    public String getAway_img() {
        return away_img;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getAway_SCORE() {
        return away_SCORE;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getHome_img() {
        return home_img;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_SCORE() {
        return home_SCORE;
    }

    public String getStatus() {
        return status;
    }

    public void setAway_img(String away_img) {
        this.away_img = away_img;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setAway_SCORE(String away_SCORE) {
        this.away_SCORE = away_SCORE;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public void setHome_SCORE(String home_SCORE) {
        this.home_SCORE = home_SCORE;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }



    // for all
    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The type passed to the constructor can later be replaced through setType, so the value read
     * here is the most recent one.
     */
    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }
    // for all
}
