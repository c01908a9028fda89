/*
 * Holds one match: team names in two forms, scores kept as text, badges, date and time, a live
 * flag and status, the championship name and badge, and the lineups, statistics, events,
 * information and watching screens. It also carries the flags isHeader, isHidden and isFav and two
 * int counters, matches_number and live_number. Only the longer constructor sets the English names
 * and the counters. Apart from channelOf, which searches the channel list for a server link, every
 * member just stores or returns a field; arrays and lists are kept and handed out by reference, so
 * a caller's edits show through.
 */
package Model;

import java.util.ArrayList;

public class ChampMatch {
    private String id;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamNameEn;
    private String awayTeamNameEn;
    /**
     * Scores are Strings, so they are stored unparsed and nothing here checks that they are
     * numeric.
     */
    private String homeTeamScore;
    private String awayTeamScore;
    private String homeTeambadge;
    private String awayTeambadge;
    private String date;
    private String time;
    /**
     * live and status are set separately; the class never derives one from the other.
     */
    private boolean live;
    private String TYPE;
    private String status;
    /**
     * These flags are stored as given; nothing in this class reads them apart from their
     * accessors.
     */
    private boolean isHeader;
    private boolean isHidden;
    private String champName;
    private String champNameEn;
    private Lineup[] homeLineup;
    private Lineup[] awayLineup;

    /**
     * This is set only by the longer constructor or setMatches_number; with the shorter
     * constructor it stays 0.
     */
    private int matches_number;

    public int getMatches_number() {
        return matches_number;
    }

    public void setMatches_number(int matches_number) {
        this.matches_number = matches_number;
    }

    public int getLive_number() {
        return live_number;
    }

    public void setLive_number(int live_number) {
        this.live_number = live_number;
    }

    /**
     * Declared after its accessors, which Java allows; like matches_number, it stays 0 when the
     * shorter constructor is used.
     */
    private int live_number;



    private Statistic[] statistic;

    private ArrayList<Event> eventsArrayList;

    private Information information;

    /**
     * Each entry is one channel whose servers channelOf searches; getServerChannels and
     * setServerChannels read and replace this list.
     */
    private ArrayList<WatchingScreen> channelServers;

    private boolean isFav;

    private String leaguebadge;

    public String getHomeTeamNameEn() {
        return homeTeamNameEn;
    }

    public void setHomeTeamNameEn(String homeTeamNameEn) {
        this.homeTeamNameEn = homeTeamNameEn;
    }

    public String getAwayTeamNameEn() {
        return awayTeamNameEn;
    }

    public void setAwayTeamNameEn(String awayTeamNameEn) {
        this.awayTeamNameEn = awayTeamNameEn;
    }

    public String getChampNameEn() {
        return champNameEn;
    }

    public void setChampNameEn(String champNameEn) {
        this.champNameEn = champNameEn;
    }

    /**
     * Sets every field from the matching parameter; the arrays and lists are stored as given, not
     * copied.
     */
    public ChampMatch(String id, String homeTeamName, String awayTeamName, String homeTeamNameEn, String awayTeamNameEn, String homeTeamScore, String awayTeamScore, String homeTeambadge, String awayTeambadge, String date, String time, boolean live, String TYPE, String status, boolean isHeader, boolean isHidden, String champName, String champNameEn, Lineup[] homeLineup, Lineup[] awayLineup, Statistic[] statistic, ArrayList<Event> eventsArrayList, Information information, ArrayList<WatchingScreen> channelServers, boolean isFav, String leaguebadge,int matches_number,int live_number) {
        this.id = id;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamNameEn = homeTeamNameEn;
        this.awayTeamNameEn = awayTeamNameEn;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.homeTeambadge = homeTeambadge;
        this.awayTeambadge = awayTeambadge;
        this.date = date;
        this.time = time;
        this.live = live;
        this.TYPE = TYPE;
        this.status = status;
        this.isHeader = isHeader;
        this.isHidden = isHidden;
        this.champName = champName;
        this.champNameEn = champNameEn;
        this.homeLineup = homeLineup;
        this.awayLineup = awayLineup;
        this.statistic = statistic;
        this.eventsArrayList = eventsArrayList;
        this.information = information;
        this.channelServers = channelServers;
        this.isFav = isFav;
        this.leaguebadge = leaguebadge;
        this.matches_number = matches_number;
        this.live_number = live_number;

    }

    /**
     * Leaves homeTeamNameEn, awayTeamNameEn and champNameEn null and matches_number and
     * live_number at 0, so the En getters return null for matches built this way.
     */
    public ChampMatch(String id, String homeTeamName, String awayTeamName, String homeTeamScore, String awayTeamScore, String homeTeambadge, String awayTeambadge, String date, String time, boolean live, String TYPE, String status, boolean isHeader, boolean isHidden, String champName, Lineup[] homeLineup, Lineup[] awayLineup, Statistic[] statistic, ArrayList<Event> eventsArrayList, Information information, ArrayList<WatchingScreen> channelServers, boolean isFav, String leaguebadge) {
        this.id = id;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.homeTeambadge = homeTeambadge;
        this.awayTeambadge = awayTeambadge;
        this.date = date;
        this.time = time;
        this.live = live;
        this.TYPE = TYPE;
        this.status = status;
        this.isHeader = isHeader;
        this.isHidden = isHidden;
        this.champName = champName;
        this.homeLineup = homeLineup;
        this.awayLineup = awayLineup;
        this.statistic = statistic;
        this.eventsArrayList = eventsArrayList;
        this.information = information;
        this.channelServers = channelServers;
        this.isFav = isFav;
        this.leaguebadge = leaguebadge;
    }

    /**
     * setFav changes only isFav and touches no other field.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }

    public boolean isFav() {
        return isFav;
    }

    public String getId() {
        return id;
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

    public String getHomeTeambadge() {
        return homeTeambadge;
    }

    public String getAwayTeambadge() {
        return awayTeambadge;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isLive() {
        return live;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public void setHomeTeambadge(String homeTeambadge) {
        this.homeTeambadge = homeTeambadge;
    }

    public void setAwayTeambadge(String awayTeambadge) {
        this.awayTeambadge = awayTeambadge;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getChampName() {
        return champName;
    }

    public void setChampName(String champName) {
        this.champName = champName;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public Lineup[] getAwayLineup() {
        return awayLineup;
    }

    public void setAwayLineup(Lineup[] awayLineup) {
        this.awayLineup = awayLineup;
    }

    public Lineup[] getHomeLineup() {
        return homeLineup;
    }

    public void setHomeLineup(Lineup[] homeLineup) {
        this.homeLineup = homeLineup;
    }

    /**
     * Returns the stored array, so writing into it changes this match's statistics.
     */
    public Statistic[] getStatistic() {
        return statistic;
    }

    public void setStatistic(Statistic[] statistic) {
        this.statistic = statistic;
    }

    public ArrayList<Event> getEventsArrayList() {
        return eventsArrayList;
    }

    public void setEventsArrayList(ArrayList<Event> eventsArrayList) {
        this.eventsArrayList = eventsArrayList;
    }

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    /**
     * Returns the stored channelServers list itself; the method name differs from the field, but
     * the data is the same.
     */
    public ArrayList<WatchingScreen> getServerChannels() {
        return channelServers;
    }

    public void setServerChannels(ArrayList<WatchingScreen> channelServers) {
        this.channelServers = channelServers;
    }

    /** The index in getServerChannels() of the channel that holds this server link, else the first. */
    public int channelOf(String link) {
        // Scans channels in list order, and each channel's servers in order, returning at the
        // first match, so a link found in two channels gives the lower index. For channels [A with
        // s1, s2; B with s3], s3's link yields 1, and an unknown link yields 0, the same as a hit
        // in the first channel. channelServers must be non-null; an empty list also returns 0.
        for (int i = 0; i < channelServers.size(); i++) {
            for (ChannelServer server : channelServers.get(i).getChannelServers()) {
                // Each server's link is dereferenced here, so it must be non-null; a null argument
                // only makes equals return false, so the search falls through to 0.
                if (server.getLink().equals(link)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public String getLeaguebadge() {
        return leaguebadge;
    }

    public void setLeaguebadge(String leaguebadge) {
        this.leaguebadge = leaguebadge;
    }
}
