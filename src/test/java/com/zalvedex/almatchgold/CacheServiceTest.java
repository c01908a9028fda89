/*
 * Checks under Robolectric that starting CacheService clears only the cache flags whose time has
 * run out. Both the matches and the favourites flags are set, the last tick is moved three minutes
 * back, and one service start followed by an idle main looper must clear the first flag and keep
 * the second.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {

    @Test
    public void aFlagExpiresOnceItsTimeHasPassed() {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.saveMatchesCache(true);
        config.saveFavCache(true);
        // the last tick was three minutes ago: past the 2 min of matches, far from the 2 h of favourites
        long threeMinutesAgo = System.currentTimeMillis() - 3 * 60000;
        // Only the time of day is stored, with kk hours running from 1 to 24, and no date.
        config.saveLastDate(new SimpleDateFormat("kk:mm:ss", Locale.US).format(threeMinutesAgo));

        Robolectric.buildService(CacheService.class).create().startCommand(0, 1);
        // Runs everything queued on the main looper before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(config.isMatchesCashed());
        assertTrue(config.isFavCashed());
    }
}
