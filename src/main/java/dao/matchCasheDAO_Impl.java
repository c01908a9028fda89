/*
 * Implements the MatchCache access interface on top of a Room database. Each row holds two text
 * payloads, data and live_data, beside three integer counters, and rows are grouped by their
 * match_date string, which both removeMatch and getMatchCache filter on. Write statements are
 * built once in the constructor and reused. Each Completable write runs in its own transaction on
 * subscription, and the date query maps cursor rows back into MatchCache objects. Only
 * updateMatchCache runs synchronously on the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.MatchCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class matchCasheDAO_Impl implements matchCasheDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MatchCache> __insertionAdapterOfMatchCache;

  private final EntityDeletionOrUpdateAdapter<MatchCache> __deletionAdapterOfMatchCache;

  private final EntityDeletionOrUpdateAdapter<MatchCache> __updateAdapterOfMatchCache;

  /**
   * A compiled delete for one date. Its single placeholder is rebound on every removeMatch run.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveMatch;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public matchCasheDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchCache = new EntityInsertionAdapter<MatchCache>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL instead of 0. OR REPLACE lets a row that clashes on a
        // unique key overwrite the stored one, so re-adding an entry under its stored id replaces
        // that entry.
        return "INSERT OR REPLACE INTO `MatchCache` (`id`,`match_date`,`data`,`live_data`,`last_page`,`matches_numbers`,`live_matches_numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchCache value) {
        stmt.bindLong(1, value.id);
        if (value.match_date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.match_date);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.live_data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.live_data);
        }
        // The three counters are bound straight through with no null branch, unlike the three
        // string columns above.
        stmt.bindLong(5, value.last_page);
        stmt.bindLong(6, value.matches_numbers);
        stmt.bindLong(7, value.live_matches_numbers);
      }
    };
    this.__deletionAdapterOfMatchCache = new EntityDeletionOrUpdateAdapter<MatchCache>(__db) {
      @Override
      public String createQuery() {
        // The delete keys on id only, so a MatchCache with an id matching no row deletes nothing
        // and still completes.
        return "DELETE FROM `MatchCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMatchCache = new EntityDeletionOrUpdateAdapter<MatchCache>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MatchCache` SET `id` = ?,`match_date` = ?,`data` = ?,`live_data` = ?,`last_page` = ?,`matches_numbers` = ?,`live_matches_numbers` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchCache value) {
        stmt.bindLong(1, value.id);
        if (value.match_date == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.match_date);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.live_data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.live_data);
        }
        stmt.bindLong(5, value.last_page);
        stmt.bindLong(6, value.matches_numbers);
        stmt.bindLong(7, value.live_matches_numbers);
        // The eighth placeholder repeats the id from slot 1, so the row keeps its key while the
        // six other columns are overwritten.
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfRemoveMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MatchCache where match_date=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MatchCache";
        return _query;
      }
    };
  }

  @Override
  public Completable addMatchCache(final MatchCache matchCache) {
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMatchCache.insert(matchCache);
          // The transaction commits only if the insert returns. A thrown exception skips this
          // flag, so endTransaction rolls back and the subscriber receives the error.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final MatchCache l) {
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMatchCache.handle(l);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateMatchCache(final MatchCache l) {
    // Runs immediately on the calling thread, and the check throws if the call is made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMatchCache.handle(l);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable removeMatch(final String match_date) {
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        // The date is bound inside the callable after acquiring the shared statement, so each
        // subscription binds its own value.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveMatch.acquire();
        int _argIndex = 1;
        // A null date binds SQL NULL. Since match_date = NULL never matches, nothing is deleted.
        if (match_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, match_date);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, inside finally, so the statement goes back for
          // reuse even if the delete throws.
          __preparedStmtOfRemoveMatch.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeAll() {
    return Completable.fromCallable(new Callable<Void>() {
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        __db.beginTransaction();
        try {
          // Clears every cached row in one transaction, and the count of deleted rows is ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<MatchCache>> getMatchCache(final String match_date) {
    final String _sql = "select * from MatchCache where match_date = ?";
    // The argument is bound once, when getMatchCache is called, so every subscription to the
    // returned Single queries that same date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (match_date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, match_date);
    }
    return RxRoom.createSingle(new Callable<List<MatchCache>>() {
      @Override
      public List<MatchCache> call() throws Exception {
        // Each subscription reruns the query. A date with no rows, or a null date, gives an empty
        // list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchDate = CursorUtil.getColumnIndexOrThrow(_cursor, "match_date");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfLiveData = CursorUtil.getColumnIndexOrThrow(_cursor, "live_data");
          final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_page");
          final int _cursorIndexOfMatchesNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "matches_numbers");
          final int _cursorIndexOfLiveMatchesNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "live_matches_numbers");
          // getCount presizes the list to the number of rows returned.
          final List<MatchCache> _result = new ArrayList<MatchCache>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MatchCache _item;
            final String _tmpMatch_date;
            _tmpMatch_date = _cursor.getString(_cursorIndexOfMatchDate);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final String _tmpLive_data;
            _tmpLive_data = _cursor.getString(_cursorIndexOfLiveData);
            final int _tmpLast_page;
            _tmpLast_page = _cursor.getInt(_cursorIndexOfLastPage);
            final int _tmpMatches_numbers;
            _tmpMatches_numbers = _cursor.getInt(_cursorIndexOfMatchesNumbers);
            final int _tmpLive_matches_numbers;
            _tmpLive_matches_numbers = _cursor.getInt(_cursorIndexOfLiveMatchesNumbers);
            // The constructor takes the six data fields, and id is set on the item afterwards from
            // its own column.
            _item = new MatchCache(_tmpMatch_date,_tmpData,_tmpLive_data,_tmpLast_page,_tmpMatches_numbers,_tmpLive_matches_numbers);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays acquired until this callable is garbage-collected, because the
        // Single may be subscribed repeatedly.
        _statement.release();
      }
    });
  }
}
