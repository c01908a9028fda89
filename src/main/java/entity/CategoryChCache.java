/*
 * Holds a category's cached string payload; the constructor's id fills category_id, not id.
 */
package entity;

public class CategoryChCache {
    public int id;
    public int category_id;
    public String data;
    public CategoryChCache( int id,String data) {
        this.category_id=id;
        this.data=data;
    }
}
