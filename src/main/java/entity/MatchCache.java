/*
 * Caches a date's match list: the string payload, a separate live-match payload, the last page
 * number, and counts of all matches and of live matches.
 */
package entity;

public class MatchCache {
    public int id;
    public String match_date;
    public String data;
    public String live_data;
    public int last_page;
    public int matches_numbers,live_matches_numbers;

    public MatchCache(String  match_date,String data, String live_data,int last_page,int matches_numbers,int live_matches_numbers) {
        this.match_date=match_date;
        this.data=data;
        this.live_data=live_data;
        this.last_page=last_page;
        this.matches_numbers=matches_numbers;
        this.live_matches_numbers=live_matches_numbers;
    }


}
