/*
 * Taps each tile on the home tab under Robolectric and checks, from the recorded started intents,
 * which screen each one opens. The chat tile is checked for both a signed-in and a signed-out
 * user.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's tiles, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    static String started(Activity from) {
        // Takes the next intent a tap started and returns its target class name; it throws if
        // nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileOpensItsScreen() {
        Activity home = TestSupport.startSignedIn();
        View tab = VideosTest.openTab(home, "الرئيسية");

        // Each tap is asserted at once, so every check reads the intent that tap queued.
        tab.findViewById(R.id.matches_layout).performClick();
        assertEquals(ChampionshipsActivity.class.getName(), started(home));
        tab.findViewById(R.id.channels_layout).performClick();
        assertEquals(AllPackActvivty.class.getName(), started(home));
        tab.findViewById(R.id.stats_layout).performClick();
        assertEquals(AllLeagueActivity.class.getName(), started(home));
        tab.findViewById(R.id.chat_layout).performClick();
        assertEquals(ChatActivity.class.getName(), started(home));
    }

    @Test
    public void chatSendsASignedOutUserToLogin() {
        // No one is signed in here, unlike startSignedIn above.
        Activity home = TestSupport.startHome();

        VideosTest.openTab(home, "الرئيسية").findViewById(R.id.chat_layout).performClick();

        assertEquals(LoginActivity.class.getName(), started(home));
        // the login screen is shown, not skipped again
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("bypass", true));
    }
}
