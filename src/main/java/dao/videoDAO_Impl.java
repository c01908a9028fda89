/*
 * Stores, updates, deletes and reads VideoD objects as rows of the VideoD SQLite table through the
 * Room database given to the constructor. The constructor builds one insert, one delete, one
 * update and one clear-all statement helper, and the write methods reuse them. Each write runs in
 * its own transaction, which keeps its changes only if setTransactionSuccessful is reached before
 * endTransaction. addVideo, addAllVideos, removeAllVideo, getAllVideo and getSomeVideo return
 * RxJava types that do their work only when subscribed, while delete, updateVideo, getVideo_item
 * and getVideo run at once on the calling thread. Reads rebuild VideoD objects from cursor columns
 * and turn the stored integers for trend and isFav back into booleans.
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

import entity.VideoD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class videoDAO_Impl implements videoDAO {
  // The one database that every adapter, statement, query and transaction in this class uses.
  private final RoomDatabase __db;

  // Insert helper whose SQL uses OR REPLACE. It is used by both addVideo and addAllVideos.
  private final EntityInsertionAdapter<VideoD> __insertionAdapterOfVideoD;

  private final EntityDeletionOrUpdateAdapter<VideoD> __deletionAdapterOfVideoD;

  // Update helper that matches the target row by its id.
  private final EntityDeletionOrUpdateAdapter<VideoD> __updateAdapterOfVideoD;

  // Compiled statement lent out by acquire and returned by release, so each acquire must be paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllVideo;

  public videoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoD = new EntityInsertionAdapter<VideoD>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so a new object still holding the default
        // id 0 lets the database assign the id. A nonzero id is inserted as given, and OR REPLACE
        // drops any existing row that conflicts with it before inserting.
        return "INSERT OR REPLACE INTO `VideoD` (`id`,`i_id`,`title`,`body`,`url`,`img`,`type`,`source_name`,`source_logo`,`source_link`,`likes_number`,`trend`,`isFav`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoD value) {
        // Parameter positions must follow the column list in createQuery: 1 is id, 2 is i_id and
        // so on up to 13 for isFav. Reordering either side without the other writes values into
        // the wrong columns.
        stmt.bindLong(1, value.id);
        // A null String field is written as SQL NULL through bindNull and never passed to
        // bindString. The same pattern repeats for every String column below.
        if (value.i_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.i_id);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.img == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.img);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.source_name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.source_name);
        }
        if (value.source_logo == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.source_logo);
        }
        if (value.source_link == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.source_link);
        }
        if (value.likes_number == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.likes_number);
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The read methods treat any
        // nonzero value as true.
        _tmp = value.trend ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFav ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
      }
    };
    // Delete helper that binds only the id, so the other fields of the given object play no part.
    // An id that matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfVideoD = new EntityDeletionOrUpdateAdapter<VideoD>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoD value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVideoD = new EntityDeletionOrUpdateAdapter<VideoD>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set from the object. The row is found by the WHERE id. OR
        // REPLACE removes any other row whose values would break a uniqueness rule.
        return "UPDATE OR REPLACE `VideoD` SET `id` = ?,`i_id` = ?,`title` = ?,`body` = ?,`url` = ?,`img` = ?,`type` = ?,`source_name` = ?,`source_logo` = ?,`source_link` = ?,`likes_number` = ?,`trend` = ?,`isFav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoD value) {
        // Positions 1 to 13 follow the SET list in the same order as the insert adapter.
        stmt.bindLong(1, value.id);
        if (value.i_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.i_id);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.img == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.img);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.source_name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.source_name);
        }
        if (value.source_logo == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.source_logo);
        }
        if (value.source_link == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.source_link);
        }
        if (value.likes_number == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.likes_number);
        }
        final int _tmp;
        _tmp = value.trend ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFav ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // The 14th parameter is the WHERE key. Because it equals parameter 1, an update never
        // moves a row to a different id.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfRemoveAllVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this empties the whole table.
        final String _query = "delete from VideoD";
        return _query;
      }
    };
  }

  @Override
  public Completable addVideo(final VideoD video) {
    // fromCallable defers the insert until subscription, and a Completable that is never
    // subscribed writes nothing. If insert throws, setTransactionSuccessful is skipped,
    // endTransaction rolls the insert back, and the Completable ends with that error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoD.insert(video);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable addAllVideos(final List<VideoD> videos) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so a failure on any element leaves none
          // of them stored. An empty list commits with no change.
          __insertionAdapterOfVideoD.insert(videos);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final VideoD video) {
    // Room's check against being called from inside a suspending transaction. The method blocks
    // the caller until the delete commits or fails.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, and that count is not used here.
      __deletionAdapterOfVideoD.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVideo(final VideoD video) {
    // Same transaction pattern as delete: the update is kept only if handle returns without
    // throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoD.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable removeAllVideo() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction starts. It is released in the finally
        // block after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllVideo.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is not used. The Completable only reports completion or
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllVideo.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<VideoD>> getAllVideo() {
    final String _sql = "select * from VideoD";
    // The second argument is the number of bind parameters. This query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs each time the Single is subscribed, and each run issues a new query.
    return RxRoom.createSingle(new Callable<List<VideoD>>() {
      @Override
      public List<VideoD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. This makes the result
          // independent of the column order of select *, and any missing column throws before any
          // row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
          final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
          final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
          final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          // The list is sized from the row count. An empty table produces an empty list, never
          // null.
          final List<VideoD> _result = new ArrayList<VideoD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoD _item;
            final String _tmp_i_id;
            _tmp_i_id = _cursor.getString(_cursorIndexOfIId);
            final String _tmp_title;
            _tmp_title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_body;
            _tmp_body = _cursor.getString(_cursorIndexOfBody);
            final String _tmp_url;
            _tmp_url = _cursor.getString(_cursorIndexOfUrl);
            final String _tmp_img;
            _tmp_img = _cursor.getString(_cursorIndexOfImg);
            final String _tmp_type;
            _tmp_type = _cursor.getString(_cursorIndexOfType);
            final String _tmp_source_name;
            _tmp_source_name = _cursor.getString(_cursorIndexOfSourceName);
            final String _tmp_source_logo;
            _tmp_source_logo = _cursor.getString(_cursorIndexOfSourceLogo);
            final String _tmp_source_link;
            _tmp_source_link = _cursor.getString(_cursorIndexOfSourceLink);
            final String _tmp_likes_number;
            _tmp_likes_number = _cursor.getString(_cursorIndexOfLikesNumber);
            final boolean _tmp_trend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrend);
            _tmp_trend = _tmp != 0;
            final boolean _tmp_isFav;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFav);
            _tmp_isFav = _tmp_1 != 0;
            // The id is not a constructor argument. It is set right after construction from the id
            // column.
            _item = new VideoD(_tmp_i_id,_tmp_title,_tmp_body,_tmp_url,_tmp_img,_tmp_type,_tmp_source_name,_tmp_source_link,_tmp_source_logo,_tmp_likes_number,_tmp_trend,_tmp_isFav);
            final int _tmpId;
            // The id is read with getInt, so the stored value is taken as a Java int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even if reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when this callable is finalized rather than at the end of
        // call(). This keeps the same statement, with its bound value, usable for every
        // subscription to the Single.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<VideoD>> getSomeVideo(final boolean trend) {
    // The query matches the stored integer exactly. Rows written by the adapters hold 1 or 0, so
    // trend true finds 1 and false finds 0.
    final String _sql = "select * from VideoD where trend=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0, matching what the insert and update adapters write.
    _tmp = trend ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createSingle(new Callable<List<VideoD>>() {
      @Override
      public List<VideoD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
          final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
          final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
          final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
          final List<VideoD> _result = new ArrayList<VideoD>(_cursor.getCount());
          // The row-to-object mapping is identical to getAllVideo. Only the WHERE filter differs.
          while(_cursor.moveToNext()) {
            final VideoD _item;
            final String _tmp_i_id;
            _tmp_i_id = _cursor.getString(_cursorIndexOfIId);
            final String _tmp_title;
            _tmp_title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_body;
            _tmp_body = _cursor.getString(_cursorIndexOfBody);
            final String _tmp_url;
            _tmp_url = _cursor.getString(_cursorIndexOfUrl);
            final String _tmp_img;
            _tmp_img = _cursor.getString(_cursorIndexOfImg);
            final String _tmp_type;
            _tmp_type = _cursor.getString(_cursorIndexOfType);
            final String _tmp_source_name;
            _tmp_source_name = _cursor.getString(_cursorIndexOfSourceName);
            final String _tmp_source_logo;
            _tmp_source_logo = _cursor.getString(_cursorIndexOfSourceLogo);
            final String _tmp_source_link;
            _tmp_source_link = _cursor.getString(_cursorIndexOfSourceLink);
            final String _tmp_likes_number;
            _tmp_likes_number = _cursor.getString(_cursorIndexOfLikesNumber);
            final boolean _tmp_trend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrend);
            _tmp_trend = _tmp != 0;
            final boolean _tmp_isFav;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFav);
            _tmp_isFav = _tmp_1 != 0;
            _item = new VideoD(_tmp_i_id,_tmp_title,_tmp_body,_tmp_url,_tmp_img,_tmp_type,_tmp_source_name,_tmp_source_link,_tmp_source_logo,_tmp_likes_number,_tmp_trend,_tmp_isFav);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Like getAllVideo, the bound statement lives as long as this callable so that the Single
      // can be subscribed more than once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public VideoD getVideo_item(final String i_id) {
    // A null i_id is bound as NULL. In SQL, i_id = NULL is never true, so that call returns null
    // even if rows with a NULL i_id exist.
    final String _sql = "select * from VideoD where i_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (i_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, i_id);
    }
    // This method runs synchronously on the calling thread and blocks until the cursor has been
    // read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
      final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
      final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final VideoD _result;
      // Only the first row is used. If several rows share the same i_id, the query sets no order,
      // so which one is returned is not fixed. If no row matches, null is returned.
      if(_cursor.moveToFirst()) {
        final String _tmp_i_id;
        _tmp_i_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmp_title;
        _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_body;
        _tmp_body = _cursor.getString(_cursorIndexOfBody);
        final String _tmp_url;
        _tmp_url = _cursor.getString(_cursorIndexOfUrl);
        final String _tmp_img;
        _tmp_img = _cursor.getString(_cursorIndexOfImg);
        final String _tmp_type;
        _tmp_type = _cursor.getString(_cursorIndexOfType);
        final String _tmp_source_name;
        _tmp_source_name = _cursor.getString(_cursorIndexOfSourceName);
        final String _tmp_source_logo;
        _tmp_source_logo = _cursor.getString(_cursorIndexOfSourceLogo);
        final String _tmp_source_link;
        _tmp_source_link = _cursor.getString(_cursorIndexOfSourceLink);
        final String _tmp_likes_number;
        _tmp_likes_number = _cursor.getString(_cursorIndexOfLikesNumber);
        final boolean _tmp_trend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _tmp_trend = _tmp != 0;
        final boolean _tmp_isFav;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFav);
        _tmp_isFav = _tmp_1 != 0;
        _result = new VideoD(_tmp_i_id,_tmp_title,_tmp_body,_tmp_url,_tmp_img,_tmp_type,_tmp_source_name,_tmp_source_link,_tmp_source_logo,_tmp_likes_number,_tmp_trend,_tmp_isFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the single synchronous query, because nothing reuses
      // it later, unlike the Single-returning methods.
      _statement.release();
    }
  }

  @Override
  public VideoD getVideo(final int id) {
    final String _sql = "select * from VideoD where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long. An id that matches no row makes the method return null.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
      final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
      final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final VideoD _result;
      // With id as the lookup key, at most the first matching row is turned into an object.
      if(_cursor.moveToFirst()) {
        final String _tmp_i_id;
        _tmp_i_id = _cursor.getString(_cursorIndexOfIId);
        final String _tmp_title;
        _tmp_title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_body;
        _tmp_body = _cursor.getString(_cursorIndexOfBody);
        final String _tmp_url;
        _tmp_url = _cursor.getString(_cursorIndexOfUrl);
        final String _tmp_img;
        _tmp_img = _cursor.getString(_cursorIndexOfImg);
        final String _tmp_type;
        _tmp_type = _cursor.getString(_cursorIndexOfType);
        final String _tmp_source_name;
        _tmp_source_name = _cursor.getString(_cursorIndexOfSourceName);
        final String _tmp_source_logo;
        _tmp_source_logo = _cursor.getString(_cursorIndexOfSourceLogo);
        final String _tmp_source_link;
        _tmp_source_link = _cursor.getString(_cursorIndexOfSourceLink);
        final String _tmp_likes_number;
        _tmp_likes_number = _cursor.getString(_cursorIndexOfLikesNumber);
        final boolean _tmp_trend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _tmp_trend = _tmp != 0;
        final boolean _tmp_isFav;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFav);
        _tmp_isFav = _tmp_1 != 0;
        _result = new VideoD(_tmp_i_id,_tmp_title,_tmp_body,_tmp_url,_tmp_img,_tmp_type,_tmp_source_name,_tmp_source_link,_tmp_source_logo,_tmp_likes_number,_tmp_trend,_tmp_isFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
      } else {
        // Null signals that no row has this id, so callers must check for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
