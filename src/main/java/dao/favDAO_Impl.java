/*
 * Carries out favDAO against the FavD table, mapping rows of id, item_id and item_type to FavD
 * objects and back. The constructor prepares insert, delete, update and delete-all statement
 * holders on the given RoomDatabase. Each write wraps its holder in a transaction, deferred inside
 * a Completable except for updateFav. Reads bind their arguments at call time and run the query
 * either at once (getFav) or when the returned Single is subscribed. Single-row lookups read only
 * the first match: getFav gives null when nothing matches, while getFav_item fails the Single.
 */
package dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.FavD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class favDAO_Impl implements favDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavD> __insertionAdapterOfFavD;

  private final EntityDeletionOrUpdateAdapter<FavD> __deletionAdapterOfFavD;

  private final EntityDeletionOrUpdateAdapter<FavD> __updateAdapterOfFavD;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllFav;

  public favDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavD = new EntityInsertionAdapter<FavD>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so a FavD with the default id is not stored
        // with 0 as its key; OR REPLACE overwrites a row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `FavD` (`id`,`item_id`,`item_type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavD value) {
        stmt.bindLong(1, value.id);
        // item_id and item_type are nullable strings, so a null value is bound as SQL NULL instead
        // of going through bindString.
        if (value.item_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.item_id);
        }
        if (value.item_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.item_type);
        }
      }
    };
    this.__deletionAdapterOfFavD = new EntityDeletionOrUpdateAdapter<FavD>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FavD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavD value) {
        // Only id identifies the row to delete; the item_id and item_type of the passed object are
        // ignored.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFavD = new EntityDeletionOrUpdateAdapter<FavD>(__db) {
      @Override
      public String createQuery() {
        // id is written and also used as the WHERE key, so the update keeps the row under its own
        // key; OR REPLACE clears any other row it would clash with.
        return "UPDATE OR REPLACE `FavD` SET `id` = ?,`item_id` = ?,`item_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavD value) {
        stmt.bindLong(1, value.id);
        if (value.item_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.item_id);
        }
        if (value.item_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.item_type);
        }
        // The fourth parameter repeats id for the WHERE clause.
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfRemoveAllFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavD";
        return _query;
      }
    };
  }

  @Override
  public Completable addFav(final FavD Fav) {
    // Nothing runs until subscription, and every subscription repeats the insert.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavD.insert(Fav);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable addAllFav(final List<FavD> favs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so a failure on any element rolls
          // back all of them; an empty list commits with no rows written.
          __insertionAdapterOfFavD.insert(favs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final FavD favs) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle deletes by id; an id with no matching row deletes nothing and raises no error.
          __deletionAdapterOfFavD.handle(favs);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateFav(final FavD fav) {
    // This runs synchronously on the caller's thread, and the assert call guards against running
    // inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFavD.handle(fav);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable removeAllFav() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired for each run and released in the finally block after
        // the transaction ends, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllFav.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllFav.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<FavD>> getAllFav() {
    final String _sql = "select * from FavD";
    // The query takes no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<FavD>>() {
      @Override
      public List<FavD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          // An empty table yields an empty list rather than an error.
          final List<FavD> _result = new ArrayList<FavD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavD _item;
            final String _tmpItem_id;
            _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpItem_type;
            _tmpItem_type = _cursor.getString(_cursorIndexOfItemType);
            // FavD is built from item_id and item_type; id is set afterward from its own column.
            _item = new FavD(_tmpItem_id,_tmpItem_type);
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
        // The pooled query is returned only when this callable is finalized, so it remains bound
        // across repeated subscriptions.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<FavD>> getAllFavType(final String item_type) {
    final String _sql = "select * from FavD where item_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null item_type is bound as NULL, and in SQL item_type = NULL is never true, so the Single
    // emits an empty list rather than the rows with a null type.
    if (item_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item_type);
    }
    return RxRoom.createSingle(new Callable<List<FavD>>() {
      @Override
      public List<FavD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final List<FavD> _result = new ArrayList<FavD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavD _item;
            final String _tmpItem_id;
            _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpItem_type;
            _tmpItem_type = _cursor.getString(_cursorIndexOfItemType);
            _item = new FavD(_tmpItem_id,_tmpItem_type);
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<FavD> getFav_item(final String item_id, final String item_type) {
    final String _sql = "select * from FavD where item_id = ? and item_type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (item_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item_id);
    }
    // The second placeholder takes item_type, so the binding order must match the order in the SQL
    // text.
    _argIndex = 2;
    if (item_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item_type);
    }
    return RxRoom.createSingle(new Callable<FavD>() {
      @Override
      public FavD call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
          final FavD _result;
          // Only the first matching row is read; if several rows share item_id and item_type, the
          // later ones are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpItem_id;
            _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpItem_type;
            _tmpItem_type = _cursor.getString(_cursorIndexOfItemType);
            _result = new FavD(_tmpItem_id,_tmpItem_type);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          // No match throws EmptyResultSetException, which the Single delivers as an error: a
          // lookup for an item that was never favourited reaches onError, not onSuccess.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FavD getFav(final int id) {
    final String _sql = "select * from FavD where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This read runs on the calling thread right away, unlike the Single-returning reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final FavD _result;
      if (_cursor.moveToFirst()) {
        final String _tmpItem_id;
        _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpItem_type;
        _tmpItem_type = _cursor.getString(_cursorIndexOfItemType);
        _result = new FavD(_tmpItem_id,_tmpItem_type);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      // The result is null when no row has this id, so callers must check it before use.
      return _result;
    } finally {
      _cursor.close();
      // Because this query is not deferred, the statement is released in the finally block as soon
      // as the cursor is closed.
      _statement.release();
    }
  }
}
