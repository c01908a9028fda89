/*
 * Implements the league data-access interface on top of a Room database. The constructor builds
 * the statement objects once: an insert, a delete, an update and a clear-all, and the methods
 * below reuse them. Query methods map cursor rows back into LeagueD objects. addLeague,
 * addAllLeague, delete and removeAllLeague return Completables, so they do nothing until
 * subscribed, and each run commits in its own transaction only if its statement finishes without
 * throwing. updateLeague, getLeague_item and getLeague run at once on the calling thread, while
 * getAllLeague returns a Single that queries anew on each subscription. Delete and update find
 * rows by the integer id column, and i_id is a separate text column that only getLeague_item
 * filters on.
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

import entity.LeagueD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class leagueDAO_Impl implements leagueDAO {
    /**
     * Every write below opens its transaction on this database and every query runs against it,
     * and all adapters and the shared statement are bound to it.
     */
    private final RoomDatabase __db;

    /**
     * On each insert call it binds one LeagueD into the six placeholders of its query.
     */
    private final EntityInsertionAdapter<LeagueD> __insertionAdapterOfLeagueD;

    private final EntityDeletionOrUpdateAdapter<LeagueD> __deletionAdapterOfLeagueD;

    private final EntityDeletionOrUpdateAdapter<LeagueD> __updateAdapterOfLeagueD;

    /**
     * A single compiled delete-all statement, handed out by acquire and handed back by release in
     * removeAllLeague.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveAllLeague;

    public leagueDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLeagueD = new EntityInsertionAdapter<LeagueD>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of 0, so a LeagueD whose id is still 0 is
                // written without an explicit id. Any other id, say 7, is written as given, and OR
                // REPLACE makes a row that clashes on a unique key replace the stored one instead
                // of failing.
                return "INSERT OR REPLACE INTO `LeagueD` (`id`,`i_id`,`name`,`img`,`discription`,`isFav`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LeagueD value) {
                // Placeholders follow the column order of the query: id, i_id, name, img,
                // discription, isFav. Each nullable string gets its own bindNull branch, so a null
                // field is stored as SQL NULL rather than passed to bindString.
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
                if (value.img == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.img);
                }
                if (value.discription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.discription);
                }
                final int _tmp;
                // SQLite has no boolean type, so isFav is stored as 1 for true and 0 for false,
                // and the readers below turn any nonzero value back into true.
                _tmp = value.isFav ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.__deletionAdapterOfLeagueD = new EntityDeletionOrUpdateAdapter<LeagueD>(__db) {
            @Override
            public String createQuery() {
                // The delete keys on id alone and ignores the other fields, so a LeagueD whose id
                // matches no row deletes nothing.
                return "DELETE FROM `LeagueD` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LeagueD value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfLeagueD = new EntityDeletionOrUpdateAdapter<LeagueD>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all six columns of the row whose id equals the seventh placeholder. OR
                // REPLACE means a new value that clashes with another row's unique key removes
                // that other row instead of failing.
                return "UPDATE OR REPLACE `LeagueD` SET `id` = ?,`i_id` = ?,`name` = ?,`img` = ?,`discription` = ?,`isFav` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LeagueD value) {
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
                if (value.img == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.img);
                }
                if (value.discription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.discription);
                }
                final int _tmp;
                _tmp = value.isFav ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // The WHERE value is the same id bound in slot 1, so the row keeps its key and
                // only the other five columns change.
                stmt.bindLong(7, value.id);
            }
        };
        this.__preparedStmtOfRemoveAllLeague = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LeagueD";
                return _query;
            }
        };
    }

    @Override
    public Completable addLeague(final LeagueD League) {
        // fromCallable defers the insert until subscription and reruns it on every subscription.
        // An exception thrown inside reaches the subscriber as an error.
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfLeagueD.insert(League);
                    // The success flag is set only after the insert returns. If the insert throws,
                    // the flag stays unset and endTransaction in finally rolls the insert back.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable addAllLeague(final List<LeagueD> LeagueDS) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list goes in inside one transaction, so if any element fails, none
                    // of the list is kept. An empty list commits with no change.
                    __insertionAdapterOfLeagueD.insert(LeagueDS);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final LeagueD League) {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the entity's id and runs the delete. Its row count is
                    // discarded, so deleting a row that is not there still completes normally.
                    __deletionAdapterOfLeagueD.handle(League);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateLeague(final LeagueD league) {
        // Unlike the Completable writes, this update runs at once on the calling thread. The check
        // throws if the call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfLeagueD.handle(league);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable removeAllLeague() {
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                // The shared statement is acquired before the transaction opens and released in
                // finally after it ends, so it goes back for reuse even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllLeague.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfRemoveAllLeague.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<List<LeagueD>> getAllLeague() {
        final String _sql = "select * from LeagueD";
        // Acquired once per getAllLeague call with no arguments, and released only from finalize
        // below, so every subscription to the returned Single reuses this statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<LeagueD>>() {
            @Override
            public List<LeagueD> call() throws Exception {
                // Each subscription runs a fresh query and builds a new list. An empty table gives
                // an empty list, not an error.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query instead of once per
                    // row. getColumnIndexOrThrow throws if a column such as discription is missing
                    // from the result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                    final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
                    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
                    final List<LeagueD> _result = new ArrayList<LeagueD>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LeagueD _item;
                        final String _tmpI_id;
                        _tmpI_id = _cursor.getString(_cursorIndexOfIId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpImg;
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                        final String _tmpDiscription;
                        _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
                        final boolean _tmpIsFav;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFav);
                        _tmpIsFav = _tmp != 0;
                        // id is not a constructor argument, so it is copied onto the item from the
                        // id column after construction.
                        _item = new LeagueD(_tmpI_id,_tmpName,_tmpImg,_tmpDiscription,_tmpIsFav);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.id = _tmpId;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release is tied to this callable being garbage-collected rather than to the end
                // of any one query, because the Single may be subscribed more than once.
                _statement.release();
            }
        });
    }

    @Override
    public LeagueD getLeague_item(String iid) {
        // Looks rows up by the text column i_id. Only the first matching row is mapped, and any
        // further matches are ignored.
        final String _sql = "select * from LeagueD where i_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null iid binds SQL NULL. Because i_id = NULL is never true in SQL, a null argument
        // yields a null result.
        if (iid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, iid);
        }
        __db.assertNotSuspendingTransaction();
        // Runs immediately on the calling thread, with no Rx wrapper.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            final LeagueD _result;
            // moveToFirst returns false on an empty result, and then the method returns null
            // instead of throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpI_id;
                _tmpI_id = _cursor.getString(_cursorIndexOfIId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpImg;
                _tmpImg = _cursor.getString(_cursorIndexOfImg);
                final String _tmpDiscription;
                _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
                final boolean _tmpIsFav;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFav);
                _tmpIsFav = _tmp != 0;
                _result = new LeagueD(_tmpI_id,_tmpName,_tmpImg,_tmpDiscription,_tmpIsFav);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike getAllLeague, this one-shot query releases its statement as soon as the
            // cursor is closed.
            _statement.release();
        }
    }

    @Override
    public LeagueD getLeague(final int id) {
        // Uses the same mapping as getLeague_item but is keyed on the integer id. An id with no
        // row returns null.
        final String _sql = "select * from LeagueD where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIId = CursorUtil.getColumnIndexOrThrow(_cursor, "i_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfDiscription = CursorUtil.getColumnIndexOrThrow(_cursor, "discription");
            final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
            final LeagueD _result;
            if (_cursor.moveToFirst()) {
                final String _tmpI_id;
                _tmpI_id = _cursor.getString(_cursorIndexOfIId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpImg;
                _tmpImg = _cursor.getString(_cursorIndexOfImg);
                final String _tmpDiscription;
                _tmpDiscription = _cursor.getString(_cursorIndexOfDiscription);
                final boolean _tmpIsFav;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFav);
                _tmpIsFav = _tmp != 0;
                _result = new LeagueD(_tmpI_id,_tmpName,_tmpImg,_tmpDiscription,_tmpIsFav);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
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
