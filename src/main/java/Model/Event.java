/*
 * Holds one timed match event, where the int type code decides which string fields carry meaning:
 * substitution text, home or away scorer with the score, or home or away card fault with the card
 * colour. Events order by their time value through compareTo, so a sorted list runs from the
 * earliest to the latest minute. The static getCardType helper turns a card label into the boolean
 * kept in cardType.
 */
package Model;

public class Event implements Comparable {
    public static final int TYPE_SUBSTITUTION = 0;
    public static final int TYPE_GOAL = 1;
    /**
     * The codes are not contiguous, since no constant here takes the value 2.
     */
    public static final int TYPE_CARD = 3;
    public static final int TYPE_START = 4;
    public static final int TYPE_HALF_TIME = 5;
    public static final int TYPE_END = 6;

    /**
     * Card colour is stored as a boolean, with true for red and false for yellow, the same meaning
     * cardType carries.
     */
    public static final boolean CARD_RED = true;
    public static final boolean CARD_YELLOW = false;

    private int time;

    private int type;                 //Goal , card , substitution
    //Case Substitution
    private String substitution;
    //Case Goal
    private String homeScorer;
    private String score;
    private String awayScorer;
    //Case card
    //Type= true        red card
    //Type = false      yellow card
    private String homeFault;
    private boolean cardType;
    private String awayFault;
    private String startTime;

    /**
     * Only the exact text "yellow card", compared case-insensitively, gives false. For example
     * "Yellow Card" gives false, while "Red Card", "yellow" or any other text gives true. A null
     * argument throws NullPointerException.
     */
    public static boolean getCardType(String s) {
        return !s.toLowerCase().equals("yellow card");

    }

    public Event(int time, int type, String substitution, String homeScorer, String score, String awayScorer, String homeFault, boolean cardType, String awayFault, String startTime) {
        this.time = time;
        this.type = type;
        this.substitution = substitution;
        this.homeScorer = homeScorer;
        this.score = score;
        this.awayScorer = awayScorer;
        this.homeFault = homeFault;
        this.cardType = cardType;
        this.awayFault = awayFault;
        this.startTime = startTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubstitution() {
        return substitution;
    }

    public void setSubstitution(String substitution) {
        this.substitution = substitution;
    }

    public String getHomeScorer() {
        return homeScorer;
    }

    public void setHomeScorer(String homeScorer) {
        this.homeScorer = homeScorer;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAwayScorer() {
        return awayScorer;
    }

    public void setAwayScorer(String awayScorer) {
        this.awayScorer = awayScorer;
    }

    public String getHomeFault() {
        return homeFault;
    }

    public void setHomeFault(String homeFault) {
        this.homeFault = homeFault;
    }

    public boolean isCardType() {
        return cardType;
    }

    public void setCardType(boolean cardType) {
        this.cardType = cardType;
    }

    public String getAwayFault() {
        return awayFault;
    }

    public void setAwayFault(String awayFault) {
        this.awayFault = awayFault;
    }

    @Override
    public String toString() {
        // Joins the fields with " - " and prints type as its raw int code; startTime is not part
        // of the output.
        return time + " - " + type + " - " + substitution + " - " + homeScorer + " - " + score + " - " + awayScorer + " - " + homeFault + " - " + cardType + " - " + awayFault;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast, so comparing with anything other than an Event throws
        // ClassCastException. Times 45 and 12 give 45 - 12 = 33, which is positive, so the event
        // at minute 12 sorts first.
        int t = ((Event) o).getTime();
        return time - t;
    }
}
