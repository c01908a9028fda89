/*
 * Declares Room data access for FavItem rows: replacing inserts of one or many, a delete, a
 * clear-all and three reads. Every method but getAllFavItems is written with an explicit public
 * modifier, and all of them return an RxJava Completable or Single, so they run on subscription.
 * Lookups filter either by item_type alone or by item_id together with item_type.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import Model.FavItem;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface favItemDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public io.reactivex.Completable addFavItem(FavItem favItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Completable addAllFavItem(List<FavItem> favItems);

    @Delete
    public Completable delete(FavItem favItem);

    @Query("delete from FavItem")
    public Completable removeAllFavItems();

    @Query("select * from FavItem")
    Single<List<FavItem>> getAllFavItems();


    /**
     * Because this returns a Single of one FavItem, a lookup with no matching row fails the Single
     * rather than emitting null.
     */
    @Query("select * from FavItem where item_id = :item_id and item_type= :item_type")
    public Single<FavItem> getFav_item(String item_id, String item_type);

    @Query("select * from FavItem where item_type = :item_type")
    Single<List<FavItem>> getAllFavItemsByType(String item_type);
}
