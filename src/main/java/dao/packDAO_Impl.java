/*
 * Stores, updates, deletes and reads PackChannelD rows through a Room database. Three statement
 * adapters and one shared delete-all statement are built once in the constructor and reused by the
 * write methods, while each read builds its query per call. The two inserts, the delete-all and
 * the list query are wrapped in RxJava Completable or Single sources, so they run only when
 * subscribed. Delete, update and the two single-row lookups run at once on the calling thread.
 * Every write runs in its own transaction, which commits only if no exception escapes.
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

import entity.PackChannelD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class packDAO_Impl implements packDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackChannelD> __insertionAdapterOfPackChannelD;

  private final EntityDeletionOrUpdateAdapter<PackChannelD> __deletionAdapterOfPackChannelD;

  private final EntityDeletionOrUpdateAdapter<PackChannelD> __updateAdapterOfPackChannelD;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllPackChannel;

  public packDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackChannelD = new EntityInsertionAdapter<PackChannelD>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, so the database can pick the key: id 0 adds a
        // new row, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `PackChannelD` (`id`,`i_id`,`name`,`discription`,`img`,`isFav`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackChannelD value) {
        // Bind positions must match the column order in the INSERT text above; reordering one
        // without the other would store values in the wrong columns.
        stmt.bindLong(1, value.id);
        // Null strings are bound with bindNull instead of bindString, so a null field is stored as
        // SQL NULL.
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
        if (value.discription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.discription);
        }
        if (value.img == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.img);
        }
        final int _tmp;
        // SQLite has no boolean type, so isFav is stored as 1 or 0. The readers below map any
        // nonzero value back to true.
        _tmp = value.isFav ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfPackChannelD = new EntityDeletionOrUpdateAdapter<PackChannelD>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PackChannelD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackChannelD value) {
        // Only id is matched, so the other fields of the passed object have no effect on which row
        // is deleted.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPackChannelD = new EntityDeletionOrUpdateAdapter<PackChannelD>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new id clashes with another row's key, that other row is
        // replaced instead of the update failing.
        return "UPDATE OR REPLACE `PackChannelD` SET `id` = ?,`i_id` = ?,`name` = ?,`discription` = ?,`img` = ?,`isFav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackChannelD value) {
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
        if (value.discription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.discription);
        }
        if (value.img == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.img);
        }
        final int _tmp;
        _tmp = value.isFav ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The WHERE key is the same id that was bound to the SET clause, so an update always
        // targets the row with the object's current id.
        stmt.bindLong(7, value.id);
      }
    };
    // One compiled statement is shared across calls; every acquire in removeAllPackChannel must be
    // paired with a release.
    this.__preparedStmtOfRemoveAllPackChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PackChannelD";
        return _query;
      }
    };
  }

  @Override
  public Completable addPackChannel(final PackChannelD PackChannel) {
    // Nothing runs until subscription, and each new subscription inserts again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPackChannelD.insert(PackChannel);
          // Marking success before endTransaction makes it commit. If insert throws, this line is
          // skipped, endTransaction rolls back, and the error reaches the Completable.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable addAllPack(final List<PackChannelD> packChannelDS) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so one failing row rolls back every row
          // in it. An empty list commits with no change.
          __insertionAdapterOfPackChannelD.insert(packChannelDS);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final PackChannelD PackChannel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is not used, so deleting an id that is not stored is a
      // silent no-op.
      __deletionAdapterOfPackChannelD.handle(PackChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePackChannel(final PackChannelD PackChannel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, a missing id changes nothing and reports nothing.
      __updateAdapterOfPackChannelD.handle(PackChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable removeAllPackChannel() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released in the finally
        // block after it ends, so it returns to the pool on failure as well.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllPackChannel.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllPackChannel.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<PackChannelD>> getAllPackChannel() {
    final String _sql = "select * from PackChannelD";
    // The second argument is the number of bind parameters, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query statement is created once, outside the callable, so every subscription to this
    // Single re-runs the same statement and gets a fresh list.
    return RxRoom.createSingle(new Callable<List<PackChannelD>>() {
      @Override
      public List<PackChannelD> call() throws Exception {
        // The false flag means the cursor is not copied into memory first. The null means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so the order of select * does not
          // matter. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          // The list is given the row count up front so it does not need to grow while rows are
          // added.
          final List<PackChannelD> _result = new ArrayList<PackChannelD>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackChannelD _item;
            final String _tmpI_id;
            _tmpI_id = _cursor.getString(_cursorIndexOfIId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDiscription;
            _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final boolean _tmpIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFav);
            _tmpIsFav = _tmp != 0;
            // The constructor takes no id, so the key is set from the row afterwards.
            _item = new PackChannelD(_tmpI_id,_tmpName,_tmpDiscription,_tmpImg,_tmpIsFav);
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
        // The statement is released only when the callable is finalized, because the Single may be
        // subscribed more than once and each subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public PackChannelD getPackChannel_item(final String i_id) {
    // If several rows share the same i_id, only the first one returned is used.
    final String _sql = "select * from PackChannelD where i_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null i_id is bound as NULL, but in SQL i_id = NULL matches no row, so a null argument
    // always returns null.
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
      final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final PackChannelD _result;
      // An empty result leaves moveToFirst false, so the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpI_id;
        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDiscription;
        _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final boolean _tmpIsFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _result = new PackChannelD(_tmpI_id,_tmpName,_tmpDiscription,_tmpImg,_tmpIsFav);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAllPackChannel, this statement is used once, so it is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public PackChannelD getPackChannel(final int id) {
    final String _sql = "select * from PackChannelD where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding. For example, 42 binds as 42L and matches the row
    // stored with key 42.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final PackChannelD _result;
      if(_cursor.moveToFirst()) {
        final String _tmpI_id;
        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDiscription;
        _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final boolean _tmpIsFav;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp != 0;
        _result = new PackChannelD(_tmpI_id,_tmpName,_tmpDiscription,_tmpImg,_tmpIsFav);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
