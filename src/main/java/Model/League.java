/*
 * Holds a league's id, name, image and description, together with a favourite flag that setFav can
 * change after construction.
 */
package Model;

/**
 * One league of the leagues grid.
 */
public class League {
    private String id;
    private String name;
    private String img;
    private String description;
    private boolean isFav;

    public League(String id, String name, String img, String description, boolean isFav) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.description = description;
        this.isFav = isFav;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isFav() {
        return isFav;
    }

    /**
     * The only setter here, so the favourite state can be toggled in place without rebuilding the
     * object.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }
}
