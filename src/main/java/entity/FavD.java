/*
 * Records one favourite as an item id string plus its item type.
 */
package entity;

public class FavD {
    public int id;
    public String item_id;
    public String item_type;

    public FavD(String item_id, String item_type) {
        this.item_id = item_id;
        this.item_type = item_type;
    }


}
