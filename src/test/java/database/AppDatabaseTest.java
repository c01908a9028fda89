/*
 * Exercises the Room database through its three DAOs (favourites, match-detail cache and
 * category-channel cache), running each Completable or Single on the io scheduler and blocking for
 * its outcome, as the app does off the main thread. open() takes the shared instance from
 * getDatabase before each test and close() drops it with destroyInstance afterwards. A Single that
 * finds no row fails with EmptyResultSetException, while a list query with no match gives an empty
 * list.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import entity.CategoryChCache;
import entity.FavD;
import entity.MatchDetailsCache;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** The local database as the screens use it: off the main thread, through AppDatabase.getDatabase. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        AppDatabase.destroyInstance();
    }

    /**
     * blockingAwait waits for completion on the test thread and rethrows any error there, so a
     * failed write fails the test.
     */
    private static void run(Completable c) {
        c.subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * blockingGet returns the emitted value or throws the error; EmptyResultSetException is a
     * RuntimeException, so it arrives unwrapped.
     */
    private static <T> T get(Single<T> s) {
        return s.subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void favouritesAreKeptByType() {
        run(db.favDAO().addFav(new FavD("1", "league")));
        run(db.favDAO().addFav(new FavD("2", "league")));
        run(db.favDAO().addFav(new FavD("1", "video")));

        // Rows are keyed by id and type together: ids 1 and 2 count as league, while the
        // "1","video" row is kept apart.
        assertEquals(2, get(db.favDAO().getAllFavType("league")).size());
        FavD video = get(db.favDAO().getFav_item("1", "video"));
        run(db.favDAO().delete(video));
        // Once the row is deleted, the Single errors instead of emitting, and the catch takes that
        // as the pass; any value found reaches the AssertionError.
        try {
            get(db.favDAO().getFav_item("1", "video"));
            throw new AssertionError("a deleted favourite was found");
        } catch (EmptyResultSetException expected) {
        }
        // Deleting ("1","video") left ("1","league") in place.
        assertEquals(2, get(db.favDAO().getAllFavType("league")).size());
    }

    @Test
    public void matchDetailsAreReplaced() {
        run(db.matchDetailsCacheDAO().addMatchDetailsCache(new MatchDetailsCache(5, "old", "football")));
        // The entry for id 5 is replaced by removing it before adding the new one, and the check
        // expects exactly one row holding "new".
        run(db.matchDetailsCacheDAO().removeMatchDetailsCache(5));
        run(db.matchDetailsCacheDAO().addMatchDetailsCache(new MatchDetailsCache(5, "new", "football")));

        List<MatchDetailsCache> rows = get(db.matchDetailsCacheDAO().getMatchDetailsCache(5));
        assertEquals(1, rows.size());
        assertEquals("new", rows.get(0).data);
    }

    @Test
    public void packChannelsAreReadBackByPack() {
        run(db.categoryChCacheDAO().addCategoryChCache(new CategoryChCache(7, "[channels]")));
        // Pack 8 is added so that the read of 7 shows rows are filtered by category_id.
        run(db.categoryChCacheDAO().addCategoryChCache(new CategoryChCache(8, "[others]")));

        List<CategoryChCache> rows = get(db.categoryChCacheDAO().getCategoryChCache(7));
        assertEquals(1, rows.size());
        assertEquals(7, rows.get(0).category_id);
        assertEquals("[channels]", rows.get(0).data);
    }

    @Test
    public void clearCacheEmptiesTheTables() {
        run(db.categoryChCacheDAO().addCategoryChCache(new CategoryChCache(7, "[channels]")));
        run(db.matchDetailsCacheDAO().addMatchDetailsCache(new MatchDetailsCache(5, "data", "football")));

        // Each removeAll clears only its own DAO's table, so both are called.
        run(db.categoryChCacheDAO().removeAll());
        run(db.matchDetailsCacheDAO().removeAll());

        assertTrue(get(db.categoryChCacheDAO().getCategoryChCache(7)).isEmpty());
        assertTrue(get(db.matchDetailsCacheDAO().getMatchDetailsCache(5)).isEmpty());
    }
}
