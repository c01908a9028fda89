/*
 * Holds a pack's id, name, description, image and favourite flag. All of them are set once and
 * only read afterwards.
 */
package Model;

/**
 * One channel pack (category) of the packs grid.
 */
public class PackChannel {
    private String id;
    private String name;
    private String description;
    private String img;
    /**
     * Read-only here, unlike League, which has setFav.
     */
    private boolean isFav;

    public PackChannel(String id, String name, String description, String img, boolean isFav) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.img = img;
        this.isFav = isFav;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public boolean isFav() {
        return isFav;
    }
}
