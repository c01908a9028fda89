package Model;

/**
 * One statistic row of a match, home and away values kept as text ("55%" for possession).
 */
public class Statistic {
    private String homeResult;
    private String awayResult;
    private String statName;

    public Statistic(String homeResult, String awayResult, String statName) {
        this.homeResult = homeResult;
        this.awayResult = awayResult;
        this.statName = statName;
    }

    public String getHomeResult() {
        return homeResult;
    }

    public String getAwayResult() {
        return awayResult;
    }

    public String getStatName() {
        return statName;
    }
}
