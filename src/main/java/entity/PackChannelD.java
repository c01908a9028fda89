/*
 * Holds one channel's external id, name, description, image and favourite flag; the constructor
 * leaves the int id at zero.
 */
package entity;

public class PackChannelD {
    public int id;
    public String i_id;
    public String name;
    public String discription;
    public String img;
    public boolean isFav;

    public PackChannelD(String i_id, String name, String discription, String img, boolean isFav) {
        this.i_id = i_id;
        this.name=name;
        this.discription = discription;
        this.img = img;
        this.isFav = isFav;
    }


}
