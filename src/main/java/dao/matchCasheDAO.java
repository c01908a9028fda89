/*
 * Declares Room access for MatchCache rows grouped by a match_date string. Every method except
 * updateMatchCache returns a Completable or Single and works only on subscription, while
 * updateMatchCache runs at once.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.MatchCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface matchCasheDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable addMatchCache(MatchCache match);

    @Delete
    Completable delete(MatchCache l);

    @Update
    void updateMatchCache(MatchCache l);

    /**
     * Deletes every row with that date, and a null date matches nothing.
     */
    @Query("delete from MatchCache where match_date=:match_date")
    Completable removeMatch(String match_date);

    @Query("delete from MatchCache")
    Completable removeAll();

    @Query("select * from MatchCache where match_date = :match_date")
    Single<List<MatchCache>> getMatchCache(String match_date);

}
