/*
 * Declares favourites data access for the FavD table as annotated inserts, a delete, an update and
 * queries, which favDAO_Impl carries out. Most methods return RxJava types, so their work runs on
 * subscription. Inserts and the update replace on conflict, getFav is synchronous, and the other
 * reads are Singles.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.FavD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface favDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Completable addFav(FavD favs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Completable addAllFav(List<FavD> favs);

    @Delete
    public Completable delete(FavD favs);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public  void updateFav(FavD fav);


    @Query("delete from FavD")
    public Completable removeAllFav();
    /**
     * Both columns must match; as a Single of one FavD, a missing favourite arrives as an error
     * rather than null.
     */
    @Query("select * from FavD where item_id = :item_id and item_type= :item_type")
    public Single<FavD> getFav_item(String item_id, String item_type);
    @Query("select * from FavD where id = :id")
    public FavD getFav(int id);
    @Query("select * from FavD")
    public Single<List<FavD>> getAllFav();

    @Query("select * from FavD where item_type = :item_type")
    public Single<List<FavD>> getAllFavType(String item_type);
}
