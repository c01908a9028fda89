/*
 * Stores and reads NewsD records in the NewsD table of a Room database, implementing the newsDAO
 * interface. The constructor builds four reusable statement holders once: insert-or-replace,
 * delete by id, update by id, and delete-all. Every write method runs its statement inside a
 * database transaction that commits only if the statement finishes without throwing. Some methods
 * act immediately on the caller's thread, while the RxJava Completable and Single methods do
 * nothing until subscribed. Every read maps the same twelve columns back into NewsD objects,
 * turning SQL NULL into Java null and stored integers into booleans.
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

import entity.NewsD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance holds one RoomDatabase, and all of its adapters and queries share it, so every
 * transaction opened here is on that one database.
 */
@SuppressWarnings("unchecked")
public final class newsDAO_Impl implements newsDAO {
  /**
   * Every transaction in this class is begun, marked successful and ended on this database, and
   * each adapter below is bound to it.
   */
  private final RoomDatabase db;

  /**
   * Compiled once and reused by both addNews and addAllNews, so single and bulk inserts share the
   * same conflict rule.
   */
  private final EntityInsertionAdapter<NewsD> __insertionAdapterOfNewsD;

  /**
   * Used only by delete; the row is matched by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<NewsD> __deletionAdapterOfNewsD;

  /**
   * Used only by updateNews; the row is matched by the id already held in the passed object.
   */
  private final EntityDeletionOrUpdateAdapter<NewsD> __updateAdapterOfNewsD;

  /**
   * Holds the delete-all statement so removeAllNews can reuse one compiled statement across calls
   * by acquiring and releasing it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllNews;

  /**
   * Only stores the database and builds the adapters. No SQL runs until one of the DAO methods
   * executes.
   */
  public newsDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNewsD = new EntityInsertionAdapter<NewsD>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the database chooses the id. Any other id is
        // stored as given. Because of OR REPLACE, a row that already holds that id, or clashes on
        // any other unique column, is replaced instead of raising a conflict.
        return "INSERT OR REPLACE INTO `NewsD` (`id`,`i_id`,`title`,`description`,`sport`,`img`,`source_name`,`source_logo`,`source_link`,`likes_number`,`trend`,`isFave`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsD value) {
        // Parameter positions must follow the column list in createQuery exactly: 1 is id, 2 to 10
        // are the text columns in listed order, and 11 and 12 are the two flags.
        stmt.bindLong(1, value.id);
        // Each nullable text field is written as SQL NULL through bindNull rather than passed to
        // bindString, so a missing value is stored as NULL, not as text.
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
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.sport == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sport);
        }
        if (value.img == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.img);
        }
        if (value.source_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.source_name);
        }
        if (value.source_logo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.source_logo);
        }
        if (value.source_link == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.source_link);
        }
        // likes_number is bound as text, not as a number, so it is stored and read back as a
        // string.
        if (value.likes_number == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.likes_number);
        }
        final int _tmp;
        // Booleans are stored as integers, so trend=true is written as 1 and false as 0. The read
        // methods treat any non-zero value as true.
        _tmp = value.trend ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFave ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
      }
    };
    this.__deletionAdapterOfNewsD = new EntityDeletionOrUpdateAdapter<NewsD>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used. The other fields of the passed NewsD are ignored, and an id with no
        // row deletes nothing without error.
        return "DELETE FROM `NewsD` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsD value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNewsD = new EntityDeletionOrUpdateAdapter<NewsD>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all twelve columns of the row whose id matches. OR REPLACE means that if the
        // new values clash with another row's unique column, that other row is removed instead of
        // the update failing.
        return "UPDATE OR REPLACE `NewsD` SET `id` = ?,`i_id` = ?,`title` = ?,`description` = ?,`sport` = ?,`img` = ?,`source_name` = ?,`source_logo` = ?,`source_link` = ?,`likes_number` = ?,`trend` = ?,`isFave` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsD value) {
        // The first twelve parameters are bound in the same order and with the same null and
        // boolean rules as the insert.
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
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.sport == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sport);
        }
        if (value.img == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.img);
        }
        if (value.source_name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.source_name);
        }
        if (value.source_logo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.source_logo);
        }
        if (value.source_link == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.source_link);
        }
        if (value.likes_number == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.likes_number);
        }
        final int _tmp;
        _tmp = value.trend ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFave ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // Parameter 13 is the WHERE id. It takes the same value as parameter 1, so the id column
        // is rewritten to itself; an object with id 5 updates row 5 in place. Unlike the insert,
        // an id of 0 is not turned into NULL, so it matches only a row stored with id 0.
        stmt.bindLong(13, value.id);
      }
    };
    this.__preparedStmtOfRemoveAllNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of NewsD is removed.
        final String _query = "delete from NewsD";
        return _query;
      }
    };
  }

  /**
   * Runs synchronously on the calling thread. The insert happens inside its own transaction, so a
   * failure leaves the table unchanged.
   */
  @Override
  public void addNews(final NewsD news) {
    // Room check that throws if this blocking call is made from within a suspending transaction on
    // this database.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfNewsD.insert(news);
      // Reached only if the insert did not throw. endTransaction in the finally block then
      // commits; without this flag it rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a Completable, so nothing is written until it is subscribed, and each subscription
   * inserts the list again. The whole list goes in one transaction: either every row is stored or
   * none are. An empty list commits an empty transaction.
   */
  @Override
  public Completable addAllNews(final List<NewsD> newsDS) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfNewsD.insert(newsDS);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        // Callable<Void> has to return something, so it returns null. The Completable completes on
        // this normal return and signals an error if the transaction body throws.
        return null;
      }
    });
  }

  /**
   * Deferred like addAllNews; the single delete runs in a transaction only when the Completable is
   * subscribed.
   */
  @Override
  public Completable delete(final NewsD News) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the count of rows deleted, but that count is dropped, so deleting an
          // object with no matching row still completes normally.
          __deletionAdapterOfNewsD.handle(News);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Runs synchronously, using the same transaction pattern as addNews. An object whose id matches
   * no row changes nothing and raises no error.
   */
  @Override
  public void updateNews(final NewsD news) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfNewsD.handle(news);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Completable removeAllNews() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction starts. It is released in the finally
        // block after endTransaction, so the shared statement is returned for reuse even if the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllNews.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          // Returning inside try still runs the finally block, which ends the transaction
          // (committing, since it was marked successful) and then releases the statement.
          return null;
        } finally {
          db.endTransaction();
          __preparedStmtOfRemoveAllNews.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns a Single that reads the whole table when subscribed. The query object is acquired when
   * this method is called, not at subscription, and is reused by every subscription. An empty
   * table yields an empty list rather than an error.
   */
  @Override
  public Single<List<NewsD>> getAllNews() {
    final String _sql = "select * from NewsD";
    // The second argument is the count of bind parameters, which is zero here since the SQL has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<NewsD>>() {
      @Override
      public List<NewsD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop.
          // getColumnIndexOrThrow fails immediately if a column is missing, rather than reading
          // the wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
          final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
          final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
          final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsFave = CursorUtil.getColumnIndexOrThrow(_cursor, "isFave");
          // The list is presized to the cursor's row count, so it does not grow while rows are
          // added.
          final List<NewsD> _result = new ArrayList<NewsD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpIId;
            if (_cursor.isNull(_cursorIndexOfIId)) {
              _tmpIId = null;
            } else {
              _tmpIId = _cursor.getString(_cursorIndexOfIId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpSource_name;
            if (_cursor.isNull(_cursorIndexOfSourceName)) {
              _tmpSource_name = null;
            } else {
              _tmpSource_name = _cursor.getString(_cursorIndexOfSourceName);
            }
            final String _tmpSource_logo;
            if (_cursor.isNull(_cursorIndexOfSourceLogo)) {
              _tmpSource_logo = null;
            } else {
              _tmpSource_logo = _cursor.getString(_cursorIndexOfSourceLogo);
            }
            final String _tmpSource_link;
            if (_cursor.isNull(_cursorIndexOfSourceLink)) {
              _tmpSource_link = null;
            } else {
              _tmpSource_link = _cursor.getString(_cursorIndexOfSourceLink);
            }
            final String _tmpLikes_number;
            if (_cursor.isNull(_cursorIndexOfLikesNumber)) {
              _tmpLikes_number = null;
            } else {
              _tmpLikes_number = _cursor.getString(_cursorIndexOfLikesNumber);
            }
            final boolean _tmpTrend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrend);
            // Any non-zero stored value reads as true. For example, 1 gives true and 0 gives
            // false.
            _tmpTrend = _tmp != 0;
            final boolean _tmpIsFave;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFave);
            _tmpIsFave = _tmp_1 != 0;
            // Arguments follow the NewsD constructor's order, which differs from the column order:
            // img comes before sport, and source_link before source_logo. Edits here must keep the
            // constructor's order.
            final NewsD _item = new NewsD(_tmpIId,_tmpTitle,_tmpDescription,_tmpImg,_tmpSport,_tmpSource_name,_tmpSource_link,_tmpSource_logo,_tmpLikes_number,_tmpTrend,_tmpIsFave);
            // id is not a constructor argument, so it is assigned afterwards. Returned objects
            // therefore carry their stored id and can be passed back to updateNews or delete.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or row mapping
          // throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected. Until then,
      // every subscription to the Single reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single of the rows whose trend column equals the requested flag. For example,
   * getSomeNews(true) binds 1 and matches rows written with trend=1, which is what the insert and
   * update adapters store for true.
   */
  @Override
  public Single<List<NewsD>> getSomeNews(final boolean trend) {
    final String _sql = "select * from NewsD where trend=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = trend ? 1 : 0;
    // The flag is bound now, when the method is called, so later subscriptions keep the value
    // passed on this call.
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createSingle(new Callable<List<NewsD>>() {
      @Override
      public List<NewsD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
          final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
          final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
          final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsFave = CursorUtil.getColumnIndexOrThrow(_cursor, "isFave");
          final List<NewsD> _result = new ArrayList<NewsD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpIId;
            if (_cursor.isNull(_cursorIndexOfIId)) {
              _tmpIId = null;
            } else {
              _tmpIId = _cursor.getString(_cursorIndexOfIId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpSport;
            if (_cursor.isNull(_cursorIndexOfSport)) {
              _tmpSport = null;
            } else {
              _tmpSport = _cursor.getString(_cursorIndexOfSport);
            }
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpSource_name;
            if (_cursor.isNull(_cursorIndexOfSourceName)) {
              _tmpSource_name = null;
            } else {
              _tmpSource_name = _cursor.getString(_cursorIndexOfSourceName);
            }
            final String _tmpSource_logo;
            if (_cursor.isNull(_cursorIndexOfSourceLogo)) {
              _tmpSource_logo = null;
            } else {
              _tmpSource_logo = _cursor.getString(_cursorIndexOfSourceLogo);
            }
            final String _tmpSource_link;
            if (_cursor.isNull(_cursorIndexOfSourceLink)) {
              _tmpSource_link = null;
            } else {
              _tmpSource_link = _cursor.getString(_cursorIndexOfSourceLink);
            }
            final String _tmpLikes_number;
            if (_cursor.isNull(_cursorIndexOfLikesNumber)) {
              _tmpLikes_number = null;
            } else {
              _tmpLikes_number = _cursor.getString(_cursorIndexOfLikesNumber);
            }
            final boolean _tmpTrend;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrend);
            _tmpTrend = _tmp != 0;
            final boolean _tmpIsFave;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFave);
            _tmpIsFave = _tmp_1 != 0;
            final NewsD _item = new NewsD(_tmpIId,_tmpTitle,_tmpDescription,_tmpImg,_tmpSport,_tmpSource_name,_tmpSource_link,_tmpSource_logo,_tmpLikes_number,_tmpTrend,_tmpIsFave);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllNews, the query object goes back to the pool only when the callable is
      // collected, not after each subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous lookup by the i_id text column that returns one NewsD, or null when no row
   * matches.
   */
  @Override
  public NewsD getNews_item(final String id) {
    final String _sql = "select * from NewsD where i_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Since "i_id = NULL" is never true in SQL, a null argument
    // always produces a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Throws if called from within a suspending transaction, the same check as addNews.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
      final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
      final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsFave = CursorUtil.getColumnIndexOrThrow(_cursor, "isFave");
      final NewsD _result;
      // Only the first row is mapped. Without an ORDER BY, which row comes first is up to SQLite
      // when several rows share an i_id.
      if(_cursor.moveToFirst()) {
        final String _tmpIId;
        if (_cursor.isNull(_cursorIndexOfIId)) {
          _tmpIId = null;
        } else {
          _tmpIId = _cursor.getString(_cursorIndexOfIId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpSport;
        if (_cursor.isNull(_cursorIndexOfSport)) {
          _tmpSport = null;
        } else {
          _tmpSport = _cursor.getString(_cursorIndexOfSport);
        }
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        final String _tmpSource_name;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSource_name = null;
        } else {
          _tmpSource_name = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpSource_logo;
        if (_cursor.isNull(_cursorIndexOfSourceLogo)) {
          _tmpSource_logo = null;
        } else {
          _tmpSource_logo = _cursor.getString(_cursorIndexOfSourceLogo);
        }
        final String _tmpSource_link;
        if (_cursor.isNull(_cursorIndexOfSourceLink)) {
          _tmpSource_link = null;
        } else {
          _tmpSource_link = _cursor.getString(_cursorIndexOfSourceLink);
        }
        final String _tmpLikes_number;
        if (_cursor.isNull(_cursorIndexOfLikesNumber)) {
          _tmpLikes_number = null;
        } else {
          _tmpLikes_number = _cursor.getString(_cursorIndexOfLikesNumber);
        }
        final boolean _tmpTrend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _tmpTrend = _tmp != 0;
        final boolean _tmpIsFave;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFave);
        _tmpIsFave = _tmp_1 != 0;
        _result = new NewsD(_tmpIId,_tmpTitle,_tmpDescription,_tmpImg,_tmpSport,_tmpSource_name,_tmpSource_link,_tmpSource_logo,_tmpLikes_number,_tmpTrend,_tmpIsFave);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        // An empty cursor means no match, and the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released as soon as this synchronous read ends, unlike the Single queries,
      // which keep theirs until garbage collection.
      _statement.release();
    }
  }

  /**
   * Synchronous lookup by the id column. It returns the matching NewsD with its id set, or null if
   * none exists.
   */
  @Override
  public NewsD getNews(final int id) {
    final String _sql = "select * from NewsD where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound directly. 0 is not treated specially here, so getNews(0) only finds a
    // row actually stored with id 0.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
      final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "source_logo");
      final int _cursorIndexOfSourceLink = CursorUtil.getColumnIndexOrThrow(_cursor, "source_link");
      final int _cursorIndexOfLikesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_number");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsFave = CursorUtil.getColumnIndexOrThrow(_cursor, "isFave");
      final NewsD _result;
      // id is matched exactly, so at most one row is expected; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpIId;
        if (_cursor.isNull(_cursorIndexOfIId)) {
          _tmpIId = null;
        } else {
          _tmpIId = _cursor.getString(_cursorIndexOfIId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpSport;
        if (_cursor.isNull(_cursorIndexOfSport)) {
          _tmpSport = null;
        } else {
          _tmpSport = _cursor.getString(_cursorIndexOfSport);
        }
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        final String _tmpSource_name;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSource_name = null;
        } else {
          _tmpSource_name = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpSource_logo;
        if (_cursor.isNull(_cursorIndexOfSourceLogo)) {
          _tmpSource_logo = null;
        } else {
          _tmpSource_logo = _cursor.getString(_cursorIndexOfSourceLogo);
        }
        final String _tmpSource_link;
        if (_cursor.isNull(_cursorIndexOfSourceLink)) {
          _tmpSource_link = null;
        } else {
          _tmpSource_link = _cursor.getString(_cursorIndexOfSourceLink);
        }
        final String _tmpLikes_number;
        if (_cursor.isNull(_cursorIndexOfLikesNumber)) {
          _tmpLikes_number = null;
        } else {
          _tmpLikes_number = _cursor.getString(_cursorIndexOfLikesNumber);
        }
        final boolean _tmpTrend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _tmpTrend = _tmp != 0;
        final boolean _tmpIsFave;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFave);
        _tmpIsFave = _tmp_1 != 0;
        _result = new NewsD(_tmpIId,_tmpTitle,_tmpDescription,_tmpImg,_tmpSport,_tmpSource_name,_tmpSource_link,_tmpSource_logo,_tmpLikes_number,_tmpTrend,_tmpIsFave);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both happen even if mapping
      // throws, so the pooled query is always returned.
      _statement.release();
    }
  }
}
