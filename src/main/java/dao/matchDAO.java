/*
 * Declares Room access for MatchD rows. Every method returns a plain value or void, so each call
 * blocks the calling thread until its database work finishes.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import entity.MatchD;

import java.util.List;

@Dao
public interface matchDAO {
    @Query("select * from MatchD")
    List<MatchD> getAllMatch();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMatch(MatchD l);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllMatches(List<MatchD> builds);

    @Delete
    void delete(MatchD l);

    @Query("delete from MatchD")
    void removeAllMatch();

    @Update
    void updateMatch(MatchD l);

    /**
     * Returns a single MatchD, or null when no row has that i_id.
     */
    @Query("select * from MatchD where i_id = :iid")
    MatchD getMatch_item(String iid);


    @Query("select * from MatchD where id = :id")
    MatchD getMatch(int id);

}
