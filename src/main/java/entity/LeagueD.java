/*
 * Holds one league's external id string, name, image, description and favourite flag; the
 * constructor does not set the int id.
 */
package entity;

public class LeagueD {
    public int id;
    public String i_id;
    public String name;
    public String img;
    public String discription;
    public boolean isFav;

    public LeagueD(String i_id, String name, String img, String discription, boolean isFav) {
        this.i_id = i_id;
        this.name = name;
        this.img = img;
        this.discription = discription;
        this.isFav = isFav;
    }
}
