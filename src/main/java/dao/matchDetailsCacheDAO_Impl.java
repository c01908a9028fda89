/*
 * Stores and reads cached match detail rows through Room, mapping MatchDetailsCache objects to the
 * MatchDetailsCache table. The constructor builds one insert adapter, one delete adapter, one
 * update adapter and two shared delete statements, all bound to the same database. Each write runs
 * inside a transaction that commits only if the statement did not throw. Every write except
 * updateMatchDetailsCache is wrapped in a Completable and does nothing until subscribed, while
 * updateMatchDetailsCache executes at once. The read binds its argument when called and queries
 * when the Single is subscribed.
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

import entity.MatchDetailsCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class matchDetailsCacheDAO_Impl implements matchDetailsCacheDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MatchDetailsCache> __insertionAdapterOfMatchDetailsCache;

  private final EntityDeletionOrUpdateAdapter<MatchDetailsCache> __deletionAdapterOfMatchDetailsCache;

  private final EntityDeletionOrUpdateAdapter<MatchDetailsCache> __updateAdapterOfMatchDetailsCache;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveMatchDetailsCache;

  public matchDetailsCacheDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatchDetailsCache = new EntityInsertionAdapter<MatchDetailsCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; any other id
        // replaces the existing row with that id because of OR REPLACE. For example, id 0 inserts
        // a new row, while id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `MatchDetailsCache` (`id`,`match_id`,`data`,`type`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchDetailsCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.match_id);
        // Null strings are bound explicitly as SQL NULL instead of being passed to bindString.
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }
    };
    this.__deletionAdapterOfMatchDetailsCache = new EntityDeletionOrUpdateAdapter<MatchDetailsCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MatchDetailsCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchDetailsCache value) {
        // Rows are matched by id alone, so match_id, data and type on the passed object have no
        // effect on which row is deleted.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMatchDetailsCache = new EntityDeletionOrUpdateAdapter<MatchDetailsCache>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MatchDetailsCache` SET `id` = ?,`match_id` = ?,`data` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MatchDetailsCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.match_id);
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        // Parameter 5 is the WHERE key and carries the same id as parameter 1, so the row keeps
        // its id while its other columns are rewritten.
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MatchDetailsCache";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveMatchDetailsCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MatchDetailsCache where match_id=?";
        return _query;
      }
    };
  }

  @Override
  public Completable addMatchDetailsCache(final MatchDetailsCache matchDetailsCache) {
    // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls back and the
    // Completable completes with that error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMatchDetailsCache.insert(matchDetailsCache);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable delete(final MatchDetailsCache matchDetailsCache) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMatchDetailsCache.handle(matchDetailsCache);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public void updateMatchDetailsCache(final MatchDetailsCache matchDetailsCache) {
    // Unlike the other writes, this method is not deferred: it runs the update on the calling
    // thread as soon as it is invoked.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMatchDetailsCache.handle(matchDetailsCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable removeAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAll.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable removeMatchDetailsCache(final int match_id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveMatchDetailsCache.acquire();
        int _argIndex = 1;
        // Deletes every row whose match_id matches, zero or more; an unmatched id completes
        // normally without deleting anything.
        _stmt.bindLong(_argIndex, match_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveMatchDetailsCache.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<MatchDetailsCache>> getMatchDetailsCache(final int id_match) {
    final String _sql = "select * from MatchDetailsCache where match_id = ?";
    // The query is acquired and bound when this method is called, not on subscription, and is
    // released only in finalize below, so every subscription to the returned Single reuses the
    // same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id_match);
    return RxRoom.createSingle(new Callable<List<MatchDetailsCache>>() {
      @Override
      public List<MatchDetailsCache> call() throws Exception {
        // The cursor is closed in finally so it is released even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "match_id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Capacity is sized from the row count; no matching rows gives an empty list, not an
          // error.
          final List<MatchDetailsCache> _result = new ArrayList<MatchDetailsCache>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MatchDetailsCache _item;
            final int _tmpMatch_id;
            _tmpMatch_id = _cursor.getInt(_cursorIndexOfMatchId);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            // The constructor takes match_id, data and type only, so id is set separately
            // afterward.
            _item = new MatchDetailsCache(_tmpMatch_id,_tmpData,_tmpType);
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
        // Returns the pooled query once the callable is garbage collected, since it cannot be
        // released after a single run.
        _statement.release();
      }
    });
  }
}
