/*
 * A mutable record for one match row. The constructor fills the id, championship, both team names
 * in two forms, the images, scores, start date, status, live flag and favourite flag. END_DATE,
 * NAME, LIVE_IMAGE, LINK, LINK_NAME, current_time, PLAYGROUND, REFEREE and COMMENTATOR start null
 * and are filled only through their setters. Scores and dates stay strings throughout.
 */
package Model;

public class Match {
    /**
     * These are three distinct int codes, but nothing in this class checks TYPE against them, so
     * any int is accepted.
     */
    public static final int Match_Header = 100;
    public static final int Match_Item1 = 200;
    public static final int Match_Item2 = 300;
    /**
     * The fields have no access modifier, so other classes in the Model package can read and write
     * them directly without the accessors.
     */
    int TYPE;
    String ID;
    String CHAMP_NAME;
    String home_name;
    String away_name;
    /**
     * The _en names are a second pair, set independently of home_name and away_name, so the two
     * pairs can differ or one can be null.
     */
    String home_name_en;
    String away_name_en;
    String away_img;
    String home_img;
    String away_SCORE;
    String home_SCORE;
    String START_DATE;
    String END_DATE;
    String NAME;
    String LIVE_IMAGE;
    String LINK;
    String LINK_NAME;
    String current_time;
    String PLAYGROUND;
    String REFEREE;
    String COMMENTATOR;
    String status;
    /**
     * The live state is an int while the favourite state is a boolean, so callers test them in
     * different ways.
     */
    int isLive;
    boolean isFav;

    /**
     * The parameters list home_img before away_img and home_SCORE before away_SCORE, the reverse
     * of the field order above. Positional arguments must follow this parameter order, or the home
     * and away values swap without any compile error.
     */
    public Match(int TYPE, String ID, String CHAMP_NAME, String home_name, String away_name, String home_name_en, String away_name_en, String home_img, String away_img, String home_SCORE, String away_SCORE, String START_DATE, String status, int isLive, boolean isFav) {
        this.TYPE = TYPE;
        this.ID = ID;
        this.CHAMP_NAME = CHAMP_NAME;
        this.home_name = home_name;
        this.away_name = away_name;
        this.home_name_en = home_name_en;
        this.away_name_en = away_name_en;
        this.home_img = home_img;
        this.away_img = away_img;
        this.home_SCORE = home_SCORE;
        this.away_SCORE = away_SCORE;
        this.START_DATE = START_DATE;
        this.status = status;
        this.isLive = isLive;
        this.isFav = isFav;
    }

    public String getHome_name_en() {
        return home_name_en;
    }

    public void setHome_name_en(String home_name_en) {
        this.home_name_en = home_name_en;
    }

    public String getAway_name_en() {
        return away_name_en;
    }

    public void setAway_name_en(String away_name_en) {
        this.away_name_en = away_name_en;
    }

    public boolean isFav() {
        return isFav;
    }

    /**
     * Only the local flag changes here; nothing else in this class reacts to it.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getCHAMP_NAME() {
        return CHAMP_NAME;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getID() {
        return ID;
    }

    /**
     * Returns null until setEND_DATE is called, because the constructor never assigns END_DATE.
     */
    public String getEND_DATE() {
        return END_DATE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public String getLIVE_IMAGE() {
        return LIVE_IMAGE;
    }

    public String getLINK() {
        return LINK;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    public void setLIVE_IMAGE(String LIVE_IMAGE) {
        this.LIVE_IMAGE = LIVE_IMAGE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    /**
     * Like the other detail fields the constructor skips, COMMENTATOR stays null until its setter
     * runs.
     */
    public String getCOMMENTATOR() {
        return COMMENTATOR;
    }

    public String getLINK_NAME() {
        return LINK_NAME;
    }

    public void setLINK_NAME(String LINK_NAME) {
        this.LINK_NAME = LINK_NAME;
    }

    /**
     * current_time is plain text set only through setCurrent_time; it is not derived from
     * START_DATE or END_DATE.
     */
    public String getCurrent_time() {
        return current_time;
    }

    public String getPLAYGROUND() {
        return PLAYGROUND;
    }

    public void setCHAMP_NAME(String CHAMP_NAME) {
        this.CHAMP_NAME = CHAMP_NAME;
    }

    public String getREFEREE() {
        return REFEREE;
    }

    public void setCOMMENTATOR(String COMMENTATOR) {
        this.COMMENTATOR = COMMENTATOR;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public void setPLAYGROUND(String PLAYGROUND) {
        this.PLAYGROUND = PLAYGROUND;
    }

    public void setREFEREE(String REFEREE) {
        this.REFEREE = REFEREE;
    }

    //matches
    public String getHome_name() {
        return home_name;
    }

    public String getAway_img() {
        return away_img;
    }

    public String getAway_name() {
        return away_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getHome_img() {
        return home_img;
    }

    public String getAway_SCORE() {
        return away_SCORE;
    }

    public String getHome_SCORE() {
        return home_SCORE;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setAway_img(String away_img) {
        this.away_img = away_img;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    /**
     * The score is stored as the given string, so values such as "-" or an empty string pass
     * through unchanged.
     */
    public void setAway_SCORE(String away_SCORE) {
        this.away_SCORE = away_SCORE;
    }

    public void setHome_SCORE(String home_SCORE) {
        this.home_SCORE = home_SCORE;
    }
    //matches


}
