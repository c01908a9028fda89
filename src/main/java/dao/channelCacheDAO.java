/*
 * Declares the Room operations on the ChannelCache table, where rows are read and deleted by
 * channel_id. The reads return a Single with every matching row and the writes return Completables
 * that run when subscribed; only updateChannelCache is a blocking call.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.ChannelCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Cached data of one channel, by channel_id.
 */
@Dao
public interface channelCacheDAO {

    /**
     * An insert whose primary key already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable addChannelCache(ChannelCache channelCache);

    @Delete
    Completable delete(ChannelCache channelCache);

    @Update
    void updateChannelCache(ChannelCache channelCache);

    @Query("delete from ChannelCache")
    Completable removeAll();

    @Query("delete from ChannelCache where channel_id=:channelid")
    Completable removeChannelCache(int channelid);

    /**
     * One channel id can match several rows, so the result is a list.
     */
    @Query("select * from ChannelCache where channel_id = :channelid")
    Single<List<ChannelCache>> getChannelCache(int channelid);
}
