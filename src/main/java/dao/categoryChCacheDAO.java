/*
 * Declares the Room operations on the CategoryChCache table, where rows are read and deleted by
 * category_id; categoryChCacheDAO_Impl implements them. The Completable and Single methods do
 * their work only when subscribed, while updateCategoryChCache blocks the calling thread.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.CategoryChCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Cached channel list of one pack, by category_id.
 */
@Dao
public interface categoryChCacheDAO {

    /**
     * A row with the same id is overwritten, and an id of 0 gets a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable addCategoryChCache(CategoryChCache categoryChCache);

    @Delete
    Completable delete(CategoryChCache categoryChCache);

    @Update
    void updateCategoryChCache(CategoryChCache categoryChCache);

    @Query("delete from CategoryChCache")
    Completable removeAll();

    @Query("delete from CategoryChCache where category_id=:categoryid")
    Completable removeCategoryChCache(int categoryid);

    /**
     * Several rows can share a category_id, and no match gives an empty list.
     */
    @Query("select * from CategoryChCache where category_id = :categoryid")
    Single<List<CategoryChCache>> getCategoryChCache(int categoryid);
}
