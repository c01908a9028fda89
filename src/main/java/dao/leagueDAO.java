/*
 * Declares Room data-access methods for the LeagueD table: replacing inserts, deletes, an update
 * and lookups.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.LeagueD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface leagueDAO {
    /**
     * REPLACE overwrites an existing row on a key conflict instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Completable addLeague(LeagueD league);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Completable addAllLeague(List<LeagueD> league);

    @Delete
    public Completable delete(LeagueD league);


    /**
     * Returns void, not a Completable, so it runs on the calling thread.
     */
    @Update
    public void updateLeague(LeagueD league);

    @Query("select * from LeagueD")
    public Single<List<LeagueD>> getAllLeague();

    @Query("delete from LeagueD")
    public Completable removeAllLeague();


    /**
     * Matches the idleague column; getLeague below matches the int id column.
     */
    @Query("select * from LeagueD where  idleague = :id")
    public LeagueD getLeague_item(String id);

    @Query("select * from LeagueD where  id = :id")
    public LeagueD getLeague(int id);


}
