/*
 * Reads and writes cached per-category data in the CategoryChCache table. The constructor builds
 * one statement object per operation against the given database, and each DAO method runs one of
 * them. The Completable and Single results do their work each time they are subscribed, while
 * updateCategoryChCache runs at once on the caller's thread. Rows are addressed by id, while
 * category_id groups them for removeCategoryChCache and getCategoryChCache.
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

import entity.CategoryChCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of categoryChCacheDAO. Each write runs inside its own transaction on the
 * shared database.
 */
public final class categoryChCacheDAO_Impl implements categoryChCacheDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryChCache> __insertionAdapterOfCategoryChCache;

  private final EntityDeletionOrUpdateAdapter<CategoryChCache> __deletionAdapterOfCategoryChCache;

  private final EntityDeletionOrUpdateAdapter<CategoryChCache> __updateAdapterOfCategoryChCache;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveCategoryChCache;

  public categoryChCacheDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryChCache = new EntityInsertionAdapter<CategoryChCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0. OR REPLACE makes an insert with an
        // existing id, for example 5, overwrite row 5 instead of failing.
        return "INSERT OR REPLACE INTO `CategoryChCache` (`id`,`category_id`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryChCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.category_id);
        // A null data value is bound explicitly as SQL NULL instead of going through bindString.
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
      }
    };
    this.__deletionAdapterOfCategoryChCache = new EntityDeletionOrUpdateAdapter<CategoryChCache>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes, so category_id and data of the passed entity do not
        // matter. An entity still holding id 0 deletes only a row whose id is 0.
        return "DELETE FROM `CategoryChCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryChCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCategoryChCache = new EntityDeletionOrUpdateAdapter<CategoryChCache>(__db) {
      @Override
      public String createQuery() {
        // The old key in the WHERE clause and the new key in SET come from the same id field, so
        // an update never moves a row to another id. OR REPLACE drops a conflicting row instead of
        // failing.
        return "UPDATE OR REPLACE `CategoryChCache` SET `id` = ?,`category_id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryChCache value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.category_id);
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        stmt.bindLong(4, value.id);
      }
    };
    // Each SharedSQLiteStatement is compiled once and reused. Every acquire must be matched by a
    // release, as the remove methods do.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CategoryChCache";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveCategoryChCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CategoryChCache where category_id=?";
        return _query;
      }
    };
  }

  @Override
  public Completable addCategoryChCache(final CategoryChCache categoryChCache) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryChCache.insert(categoryChCache);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final CategoryChCache categoryChCache) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCategoryChCache.handle(categoryChCache);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void updateCategoryChCache(final CategoryChCache categoryChCache) {
    // Unlike the Rx methods, this works synchronously and blocks the caller until the transaction
    // ends.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCategoryChCache.handle(categoryChCache);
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
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block. It is therefore handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
        __db.beginTransaction();
        try {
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
  public Completable removeCategoryChCache(final int categoryid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCategoryChCache.acquire();
        int _argIndex = 1;
        // The category id is bound before the transaction opens. Every row of that category is
        // deleted, and a category with no rows completes without error.
        _stmt.bindLong(_argIndex, categoryid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveCategoryChCache.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<CategoryChCache>> getCategoryChCache(final int categoryid) {
    final String _sql = "select * from CategoryChCache where category_id = ?";
    // The pooled query has one argument slot, filled here outside the callable. Every subscription
    // to the returned Single reruns it for the same categoryid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryid);
    return RxRoom.createSingle(new Callable<List<CategoryChCache>>() {
      @Override
      public List<CategoryChCache> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is sized from the cursor's row count. A category with no rows yields an empty
          // list rather than an error.
          final List<CategoryChCache> _result = new ArrayList<CategoryChCache>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryChCache _item;
            final int _tmpCategory_id;
            _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // The constructor stores its first argument in category_id, so the key is set afterwards.
            _item = new CategoryChCache(_tmpCategory_id,_tmpData);
            // id is read last so the row's real key survives into the returned entity. This lets
            // delete and updateCategoryChCache address that row later.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, even if a column lookup throws on a missing column.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this callable is garbage-collected.
        // Until then it stays bound, so the Single can be resubscribed.
        _statement.release();
      }
    });
  }
}
