/*
 * Holds one past match: its TYPE tag, both team names, both scores, the date and the league name.
 * Every field is stored as text and is fixed after construction.
 */
package Model;

/**
 * One past result: TYPE "RIVAL" for head to head, "HOME" or "AWAY" for a team's recent form.
 */
public class SimpleMatch {
    /**
     * A plain string tag, not an enum, so comparisons have to match the exact spelling, such as
     * "RIVAL".
     */
    private String TYPE;
    private String homeTeamName;
    private String awayTeamName;
    /**
     * Scores are strings; comparing them as numbers needs parsing first, because "10" sorts before
     * "9" as text.
     */
    private String homeTeamScore;
    private String awayTeamScore;
    private String date;
    /**
     * Spelled leauge here and in its getter, so callers must use getLeaugeName.
     */
    private String leaugeName;

    public SimpleMatch(String TYPE, String homeTeamName, String awayTeamName, String homeTeamScore, String awayTeamScore, String date, String leaugeName) {
        this.TYPE = TYPE;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.date = date;
        this.leaugeName = leaugeName;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getDate() {
        return date;
    }

    public String getLeaugeName() {
        return leaugeName;
    }
}
