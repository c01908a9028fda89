/*
 * Caches one match's detail payload as a string, tagged by a type string.
 */
package entity;

public class MatchDetailsCache {
    public int id;
    public int match_id;
    public String data;
    public String type;

    public MatchDetailsCache( int match_id, String data,String type) {
        this.match_id = match_id;
        this.data = data;
        this.type = type;
    }

}
