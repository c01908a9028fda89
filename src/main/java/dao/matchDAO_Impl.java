/*
 * Stores and loads MatchD rows in the MatchD table through Room's SupportSQLite API. The
 * constructor builds an insertion adapter, a deletion adapter, an update adapter and a shared
 * delete-all statement, all tied to the one RoomDatabase and reused by the write methods. Each
 * write method checks it is not inside a suspending transaction, opens a transaction, runs its
 * statement and marks success before ending it, so an exception rolls the write back. The three
 * read methods run select * queries, turn rows into MatchD objects through the constructor plus
 * direct field writes, and always close the cursor and release the pooled query.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.MatchD;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class matchDAO_Impl implements matchDAO {
  /**
   * Database that supplies transactions, statement compilation and query execution for every
   * adapter and method below.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and rebinds it for each object passed to insert, including each
   * element of a list.
   */
  private final EntityInsertionAdapter<MatchD> __insertionAdapterOfMatchD;

  /**
   * Deletes by primary key only; all other fields of the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MatchD> __deletionAdapterOfMatchD;

  /**
   * Rewrites every column of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<MatchD> __updateAdapterOfMatchD;

  /**
   * Pooled delete-all statement; acquire and release must be paired, as removeAllMatch does, or
   * the statement stays locked.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllMatch;

  public matchDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order in bind must follow the column list in createQuery exactly: placeholder n
    // takes the n-th column, starting at 1.
    this.__insertionAdapterOfMatchD = new EntityInsertionAdapter<MatchD>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never set gets its
        // key chosen by the database instead of being stored as 0. OR REPLACE means a row that
        // conflicts on a key is deleted and replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `MatchD` (`id`,`i_id`,`name`,`start_date`,`end_date`,`live_image`,`link`,`link_name`,`champ_name`,`home_name`,`home_img`,`away_name`,`away_img`,`commentator`,`home_score`,`away_score`,`status`,`playground`,`referre`,`current_time`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchD value) {
        // Bound unconditionally because id is a primitive; for id 0 the nullif in the query takes
        // over.
        stmt.bindLong(1, value.id);
        // Each String column is null-checked because binding a null String is rejected by the
        // Android binder; bindNull stores SQL NULL instead. The same pattern repeats for
        // placeholders 2 through 20.
        if (value.i_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.i_id);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.start_date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.start_date);
        }
        if (value.end_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.end_date);
        }
        if (value.live_image == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.live_image);
        }
        if (value.link == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.link);
        }
        if (value.link_name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link_name);
        }
        if (value.champ_name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.champ_name);
        }
        if (value.home_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.home_name);
        }
        if (value.home_img == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.home_img);
        }
        if (value.away_name == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.away_name);
        }
        if (value.away_img == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.away_img);
        }
        if (value.commentator == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.commentator);
        }
        if (value.home_score == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.home_score);
        }
        if (value.away_score == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.away_score);
        }
        if (value.status == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.status);
        }
        if (value.playground == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.playground);
        }
        if (value.referre == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.referre);
        }
        if (value.current_time == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.current_time);
        }
        // type is a primitive int, so it is never NULL in the row; it widens to long for binding.
        stmt.bindLong(21, value.type);
      }
    };
    // Removes at most the row whose id equals value.id; an object that was never saved (id 0)
    // matches no row and nothing is deleted.
    this.__deletionAdapterOfMatchD = new EntityDeletionOrUpdateAdapter<MatchD>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MatchD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchD value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Same column binding as the insertion adapter, plus the WHERE id at placeholder 22.
    this.__updateAdapterOfMatchD = new EntityDeletionOrUpdateAdapter<MatchD>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an update that would clash with another row's unique key remove that
        // other row instead of failing.
        return "UPDATE OR REPLACE `MatchD` SET `id` = ?,`i_id` = ?,`name` = ?,`start_date` = ?,`end_date` = ?,`live_image` = ?,`link` = ?,`link_name` = ?,`champ_name` = ?,`home_name` = ?,`home_img` = ?,`away_name` = ?,`away_img` = ?,`commentator` = ?,`home_score` = ?,`away_score` = ?,`status` = ?,`playground` = ?,`referre` = ?,`current_time` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchD value) {
        // Unlike the insert, id here is bound as is, so an id of 0 looks for a row with id 0.
        stmt.bindLong(1, value.id);
        if (value.i_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.i_id);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.start_date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.start_date);
        }
        if (value.end_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.end_date);
        }
        if (value.live_image == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.live_image);
        }
        if (value.link == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.link);
        }
        if (value.link_name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.link_name);
        }
        if (value.champ_name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.champ_name);
        }
        if (value.home_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.home_name);
        }
        if (value.home_img == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.home_img);
        }
        if (value.away_name == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.away_name);
        }
        if (value.away_img == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.away_img);
        }
        if (value.commentator == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.commentator);
        }
        if (value.home_score == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.home_score);
        }
        if (value.away_score == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.away_score);
        }
        if (value.status == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.status);
        }
        if (value.playground == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.playground);
        }
        if (value.referre == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.referre);
        }
        if (value.current_time == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.current_time);
        }
        stmt.bindLong(21, value.type);
        // The id appears twice: placeholder 1 sets it and placeholder 22 selects the row, so the
        // row keeps its id and only the other columns change.
        stmt.bindLong(22, value.id);
      }
    };
    // Takes no arguments, so one compiled statement can be shared across calls.
    this.__preparedStmtOfRemoveAllMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MatchD";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single match; a failure inside insert skips setTransactionSuccessful, so
   * endTransaction rolls back.
   */
  @Override
  public void addMatch(final MatchD match) {
    // Room's check that this blocking call is not made inside a suspending transaction, where it
    // could not join safely.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatchD.insert(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every element is stored or, on an
   * exception, none are. An empty list commits with no change.
   */
  @Override
  public void addAllMatches(final List<MatchD> matches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element reuses the same compiled statement and gets the insert-or-replace and id-0
      // handling described above.
      __insertionAdapterOfMatchD.insert(matches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with matchD's id; the affected row count from handle is discarded, so a
   * missing row goes unreported.
   */
  @Override
  public void delete(final MatchD matchD) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMatchD.handle(matchD);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has matchD's id with all of matchD's fields; with no such row
   * nothing changes and no error is raised.
   */
  @Override
  public void updateMatch(final MatchD matchD) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMatchD.handle(matchD);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the MatchD table in one transaction.
   */
  @Override
  public void removeAllMatch() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the shared
    // statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllMatch.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfRemoveAllMatch.release(_stmt);
    }
  }

  /**
   * Returns every stored match as a new list; an empty table gives an empty list, never null. Row
   * order is whatever SQLite returns, since the query has no ORDER BY.
   */
  @Override
  public List<MatchD> getAllMatch() {
    final String _sql = "select * from MatchD";
    // Pooled query object sized for zero bound arguments; released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of reading wrong data later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfLiveImage = CursorUtil.getColumnIndexOrThrow(_cursor, "live_image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "link_name");
      final int _cursorIndexOfChampName = CursorUtil.getColumnIndexOrThrow(_cursor, "champ_name");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
      final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
      final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
      final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_score");
      final int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlayground = CursorUtil.getColumnIndexOrThrow(_cursor, "playground");
      final int _cursorIndexOfReferre = CursorUtil.getColumnIndexOrThrow(_cursor, "referre");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized from the row count so adding each row does not grow the list.
      final List<MatchD> _result = new ArrayList<MatchD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MatchD _item;
        final String _tmpI_id;
        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmpStart_date;
        _tmpStart_date = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpChamp_name;
        _tmpChamp_name = _cursor.getString(_cursorIndexOfChampName);
        final String _tmpHome_name;
        _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
        final String _tmpHome_img;
        _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
        final String _tmpAway_name;
        _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
        final String _tmpAway_img;
        _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
        final String _tmpHome_score;
        _tmpHome_score = _cursor.getString(_cursorIndexOfHomeScore);
        final String _tmpAway_score;
        _tmpAway_score = _cursor.getString(_cursorIndexOfAwayScore);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // Constructor arguments are positional Strings, so their order must match the MatchD
        // constructor: type, i_id, champ_name, home_name, away_name, home_img, away_img,
        // home_score, away_score, start_date, status. Swapping two would silently store values in
        // the wrong fields.
        _item = new MatchD(_tmpType,_tmpI_id,_tmpChamp_name,_tmpHome_name,_tmpAway_name,_tmpHome_img,_tmpAway_img,_tmpHome_score,_tmpAway_score,_tmpStart_date,_tmpStatus);
        // Columns that the constructor does not take are assigned directly on the new object after
        // it is built.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.end_date = _cursor.getString(_cursorIndexOfEndDate);
        _item.live_image = _cursor.getString(_cursorIndexOfLiveImage);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.link_name = _cursor.getString(_cursorIndexOfLinkName);
        _item.commentator = _cursor.getString(_cursorIndexOfCommentator);
        _item.playground = _cursor.getString(_cursorIndexOfPlayground);
        _item.referre = _cursor.getString(_cursorIndexOfReferre);
        _item.current_time = _cursor.getString(_cursorIndexOfCurrentTime);
        _result.add(_item);
      }
      // Returning inside try still runs finally, so the cursor and query are closed before the
      // caller gets the list.
      return _result;
    } finally {
      // Cursor is closed before the pooled statement is released so the statement is not reused
      // while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose i_id equals the argument, or null when none does.
   */
  @Override
  public MatchD getMatch_item(final String i_id) {
    final String _sql = "select * from MatchD where i_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null i_id is bound as SQL NULL, and in SQL "i_id = NULL" is never true, so a null argument
    // always yields null.
    if (i_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, i_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfLiveImage = CursorUtil.getColumnIndexOrThrow(_cursor, "live_image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "link_name");
      final int _cursorIndexOfChampName = CursorUtil.getColumnIndexOrThrow(_cursor, "champ_name");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
      final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
      final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
      final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_score");
      final int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlayground = CursorUtil.getColumnIndexOrThrow(_cursor, "playground");
      final int _cursorIndexOfReferre = CursorUtil.getColumnIndexOrThrow(_cursor, "referre");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final MatchD _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpI_id;
        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmpStart_date;
        _tmpStart_date = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpChamp_name;
        _tmpChamp_name = _cursor.getString(_cursorIndexOfChampName);
        final String _tmpHome_name;
        _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
        final String _tmpHome_img;
        _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
        final String _tmpAway_name;
        _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
        final String _tmpAway_img;
        _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
        final String _tmpHome_score;
        _tmpHome_score = _cursor.getString(_cursorIndexOfHomeScore);
        final String _tmpAway_score;
        _tmpAway_score = _cursor.getString(_cursorIndexOfAwayScore);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result = new MatchD(_tmpType,_tmpI_id,_tmpChamp_name,_tmpHome_name,_tmpAway_name,_tmpHome_img,_tmpAway_img,_tmpHome_score,_tmpAway_score,_tmpStart_date,_tmpStatus);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.end_date = _cursor.getString(_cursorIndexOfEndDate);
        _result.live_image = _cursor.getString(_cursorIndexOfLiveImage);
        _result.link = _cursor.getString(_cursorIndexOfLink);
        _result.link_name = _cursor.getString(_cursorIndexOfLinkName);
        _result.commentator = _cursor.getString(_cursorIndexOfCommentator);
        _result.playground = _cursor.getString(_cursorIndexOfPlayground);
        _result.referre = _cursor.getString(_cursorIndexOfReferre);
        _result.current_time = _cursor.getString(_cursorIndexOfCurrentTime);
      } else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a match by its primary key, returning null when no row has that id.
   */
  @Override
  public MatchD getMatch(final int id) {
    final String _sql = "select * from MatchD where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding; an id of 0 finds nothing unless a row was stored with
    // id 0 through an update.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfLiveImage = CursorUtil.getColumnIndexOrThrow(_cursor, "live_image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "link_name");
      final int _cursorIndexOfChampName = CursorUtil.getColumnIndexOrThrow(_cursor, "champ_name");
      final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
      final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
      final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
      final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
      final int _cursorIndexOfCommentator = CursorUtil.getColumnIndexOrThrow(_cursor, "commentator");
      final int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_cursor, "home_score");
      final int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_cursor, "away_score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPlayground = CursorUtil.getColumnIndexOrThrow(_cursor, "playground");
      final int _cursorIndexOfReferre = CursorUtil.getColumnIndexOrThrow(_cursor, "referre");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final MatchD _result;
      // Same mapping as getAllMatch; at most the first row is read.
      if(_cursor.moveToFirst()) {
        final String _tmpI_id;
        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmpStart_date;
        _tmpStart_date = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpChamp_name;
        _tmpChamp_name = _cursor.getString(_cursorIndexOfChampName);
        final String _tmpHome_name;
        _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
        final String _tmpHome_img;
        _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
        final String _tmpAway_name;
        _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
        final String _tmpAway_img;
        _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
        final String _tmpHome_score;
        _tmpHome_score = _cursor.getString(_cursorIndexOfHomeScore);
        final String _tmpAway_score;
        _tmpAway_score = _cursor.getString(_cursorIndexOfAwayScore);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result = new MatchD(_tmpType,_tmpI_id,_tmpChamp_name,_tmpHome_name,_tmpAway_name,_tmpHome_img,_tmpAway_img,_tmpHome_score,_tmpAway_score,_tmpStart_date,_tmpStatus);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.end_date = _cursor.getString(_cursorIndexOfEndDate);
        _result.live_image = _cursor.getString(_cursorIndexOfLiveImage);
        _result.link = _cursor.getString(_cursorIndexOfLink);
        _result.link_name = _cursor.getString(_cursorIndexOfLinkName);
        _result.commentator = _cursor.getString(_cursorIndexOfCommentator);
        _result.playground = _cursor.getString(_cursorIndexOfPlayground);
        _result.referre = _cursor.getString(_cursorIndexOfReferre);
        _result.current_time = _cursor.getString(_cursorIndexOfCurrentTime);
      } else {
        _result = null;
      }
      // The finally block runs after this return, closing the cursor and releasing the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
