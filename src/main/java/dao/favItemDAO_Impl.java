/*
 * Implements the favItemDAO operations against the FavItem table of a Room database, using
 * adapters and a shared statement that the constructor builds once. Each write (insert-or-replace,
 * delete by id, delete all) is wrapped in a Completable that does nothing until subscribed and
 * then runs its SQL inside one transaction. Each read binds its arguments when the method is
 * called, defers the query into an RxRoom Single, and maps cursor rows to FavItem objects by
 * column name. All three reads map a row the same way: eleven columns pass through the FavItem
 * constructor, and name, img and sport_type are assigned to fields afterwards.
 */
package dao;

import Model.FavItem;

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

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class favItemDAO_Impl implements favItemDAO {
  /**
   * Database that every statement and transaction in this class runs against; the adapters and
   * shared statement below are all bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Defined once, then reused by both the single-item and the list insert.
   */
  private final EntityInsertionAdapter<FavItem> __insertionAdapterOfFavItem;

  /**
   * Matches rows by the id column only; the other fields of the passed FavItem play no part in the
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter<FavItem> __deletionAdapterOfFavItem;

  /**
   * Shared statement for clearing the table; each use must pair acquire with release so it can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllFavItems;

  /**
   * Only stores the database and defines the SQL for each adapter; no query runs here.
   */
  public favItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavItem = new EntityInsertionAdapter<FavItem>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced, so adding an item again overwrites it
        // instead of failing; the fourteen placeholders are filled in the order that bind below
        // follows.
        return "INSERT OR REPLACE INTO `FavItem` (`id`,`name`,`img`,`type`,`home_name`,`home_img`,`away_name`,`away_img`,`home_SCORE`,`away_SCORE`,`status`,`START_DATE`,`sport_type`,`isLive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavItem value) {
        // Each String field is written as SQL NULL when it is null, because bindString rejects a
        // null value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.img == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.img);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.home_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.home_name);
        }
        if (value.home_img == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.home_img);
        }
        if (value.away_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.away_name);
        }
        if (value.away_img == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.away_img);
        }
        if (value.home_SCORE == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.home_SCORE);
        }
        if (value.away_SCORE == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.away_SCORE);
        }
        if (value.status == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.status);
        }
        if (value.START_DATE == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.START_DATE);
        }
        if (value.sport_type == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.sport_type);
        }
        // isLive is bound without a null check and widened to a long; the reads below fetch it
        // back with getInt.
        stmt.bindLong(14, value.isLive);
      }
    };
    this.__deletionAdapterOfFavItem = new EntityDeletionOrUpdateAdapter<FavItem>(__db) {
      @Override
      public String createQuery() {
        // A FavItem whose id is null binds NULL, and id = NULL matches no row in SQL, so nothing
        // is deleted.
        return "DELETE FROM `FavItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__preparedStmtOfRemoveAllFavItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters, so the same statement can be run repeatedly without rebinding.
        final String _query = "delete from FavItem";
        return _query;
      }
    };
  }

  @Override
  public Completable addFavItem(final FavItem favItem) {
    // Nothing is written until the Completable is subscribed; the insert then runs on the
    // subscribing thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the transaction back; the exception reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavItem.insert(favItem);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable addAllFavItem(final List<FavItem> favItems) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so if any element fails, none of the rows from
          // this call are kept; an empty list writes nothing and completes.
          __insertionAdapterOfFavItem.insert(favItems);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable delete(final FavItem fav) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE for this item's id; an id that is not in the table removes nothing and
          // still completes normally.
          __deletionAdapterOfFavItem.handle(fav);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable removeAllFavItems() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in the finally block after it ends, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllFavItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllFavItems.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<FavItem>> getAllFavItems() {
    final String _sql = "select * from FavItem";
    // The query has no arguments, so the RoomSQLiteQuery is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Single runs call on each subscription, reusing the same statement object.
    return RxRoom.createSingle(new Callable<List<FavItem>>() {
      @Override
      public List<FavItem> call() throws Exception {
        // The cursor is closed in the finally block whether the row mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row; a missing
          // column throws and fails the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
          final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
          final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
          final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
          final int _cursorIndexOfHomeSCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "home_SCORE");
          final int _cursorIndexOfAwaySCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "away_SCORE");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSTARTDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "START_DATE");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_type");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          // Sized from the row count; an empty table yields an empty list, not an error.
          final List<FavItem> _result = new ArrayList<FavItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHome_name;
            _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
            final String _tmpHome_img;
            _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
            final String _tmpAway_name;
            _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
            final String _tmpAway_img;
            _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
            final String _tmpHome_SCORE;
            _tmpHome_SCORE = _cursor.getString(_cursorIndexOfHomeSCORE);
            final String _tmpAway_SCORE;
            _tmpAway_SCORE = _cursor.getString(_cursorIndexOfAwaySCORE);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSTART_DATE;
            _tmpSTART_DATE = _cursor.getString(_cursorIndexOfSTARTDATE);
            final int _tmpIsLive;
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive);
            // Constructor arguments come in a different order from the table columns: id, home
            // name, home image, home score, away name, away image, away score, status, start date,
            // type, isLive. Swapping two String arguments would still compile but would store
            // values in the wrong fields.
            _item = new FavItem(_tmpId,_tmpHome_name,_tmpHome_img,_tmpHome_SCORE,_tmpAway_name,_tmpAway_img,_tmpAway_SCORE,_tmpStatus,_tmpSTART_DATE,_tmpType,_tmpIsLive);
            // name, img and sport_type are not constructor parameters, so they are copied onto the
            // fields after construction.
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.img = _cursor.getString(_cursorIndexOfImg);
            _item.sport_type = _cursor.getString(_cursorIndexOfSportType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to the shared pool only when this callable is finalized,
        // because every subscription reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<FavItem>> getAllFavItemsByType(final String type) {
    final String _sql = "select * from FavItem where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is bound when the method is called, not at subscription; a null type binds NULL,
    // type = NULL matches no row, and the Single emits an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createSingle(new Callable<List<FavItem>>() {
      @Override
      public List<FavItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
          final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
          final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
          final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
          final int _cursorIndexOfHomeSCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "home_SCORE");
          final int _cursorIndexOfAwaySCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "away_SCORE");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSTARTDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "START_DATE");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_type");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          final List<FavItem> _result = new ArrayList<FavItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavItem _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHome_name;
            _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
            final String _tmpHome_img;
            _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
            final String _tmpAway_name;
            _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
            final String _tmpAway_img;
            _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
            final String _tmpHome_SCORE;
            _tmpHome_SCORE = _cursor.getString(_cursorIndexOfHomeSCORE);
            final String _tmpAway_SCORE;
            _tmpAway_SCORE = _cursor.getString(_cursorIndexOfAwaySCORE);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSTART_DATE;
            _tmpSTART_DATE = _cursor.getString(_cursorIndexOfSTARTDATE);
            final int _tmpIsLive;
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive);
            _item = new FavItem(_tmpId,_tmpHome_name,_tmpHome_img,_tmpHome_SCORE,_tmpAway_name,_tmpAway_img,_tmpAway_SCORE,_tmpStatus,_tmpSTART_DATE,_tmpType,_tmpIsLive);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.img = _cursor.getString(_cursorIndexOfImg);
            _item.sport_type = _cursor.getString(_cursorIndexOfSportType);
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
  public Single<FavItem> getFav_item(final String id, final String type) {
    // Both columns must match; with a null id or type the comparison is never true, so the Single
    // fails with EmptyResultSetException.
    final String _sql = "select * from FavItem where id = ? and type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Each argument goes into its own slot: the id fills placeholder 1 and the type fills
    // placeholder 2.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createSingle(new Callable<FavItem>() {
      @Override
      public FavItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "home_name");
          final int _cursorIndexOfHomeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "home_img");
          final int _cursorIndexOfAwayName = CursorUtil.getColumnIndexOrThrow(_cursor, "away_name");
          final int _cursorIndexOfAwayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "away_img");
          final int _cursorIndexOfHomeSCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "home_SCORE");
          final int _cursorIndexOfAwaySCORE = CursorUtil.getColumnIndexOrThrow(_cursor, "away_SCORE");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSTARTDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "START_DATE");
          final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_type");
          final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
          final FavItem _result;
          // Only the first matching row is mapped; any further rows with the same id and type are
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpHome_name;
            _tmpHome_name = _cursor.getString(_cursorIndexOfHomeName);
            final String _tmpHome_img;
            _tmpHome_img = _cursor.getString(_cursorIndexOfHomeImg);
            final String _tmpAway_name;
            _tmpAway_name = _cursor.getString(_cursorIndexOfAwayName);
            final String _tmpAway_img;
            _tmpAway_img = _cursor.getString(_cursorIndexOfAwayImg);
            final String _tmpHome_SCORE;
            _tmpHome_SCORE = _cursor.getString(_cursorIndexOfHomeSCORE);
            final String _tmpAway_SCORE;
            _tmpAway_SCORE = _cursor.getString(_cursorIndexOfAwaySCORE);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpSTART_DATE;
            _tmpSTART_DATE = _cursor.getString(_cursorIndexOfSTARTDATE);
            final int _tmpIsLive;
            _tmpIsLive = _cursor.getInt(_cursorIndexOfIsLive);
            _result = new FavItem(_tmpId,_tmpHome_name,_tmpHome_img,_tmpHome_SCORE,_tmpAway_name,_tmpAway_img,_tmpAway_SCORE,_tmpStatus,_tmpSTART_DATE,_tmpType,_tmpIsLive);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.img = _cursor.getString(_cursorIndexOfImg);
            _result.sport_type = _cursor.getString(_cursorIndexOfSportType);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is reported as an EmptyResultSetException
          // error that carries the SQL text.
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
        // Releases the two-argument query object once the callable is finalized, as in the reads
        // above.
        _statement.release();
      }
    });
  }
}
