/*
 * Tests the home screen's favourites tab under Robolectric. Favourites are marked in one of two
 * ways: by posting to the server's favourite API with the stored token, or by tapping stars in the
 * championships lists. The tab's expandable list is then refreshed or rebuilt, read group by group
 * and tapped. Group 0 holds leagues, group 1 packs and group 2 matches. Tests that mark anything
 * unmark it on the server in a finally block, so a failed assertion does not carry marks into the
 * next test.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import Model.FavItem;
import database.AppDatabase;
import entity.FavD;
import io.reactivex.schedulers.Schedulers;

/** The favourites tab: the user's leagues, packs and matches, from the stand-in or kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so the next one starts from TestSupport's reset
        // state.
        TestSupport.reset();
    }

    private static AppDatabase db() {
        // The app's own database, reached through the Robolectric application, so marks the
        // activities store can be read here.
        return AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Marks or unmarks a favourite of the signed-in user on the stand-in, as the app's requests do. */
    private static void favourite(String action, String type, String id) throws Exception {
        // Falls back to "0" when no token is stored in the default shared preferences.
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", "0");
        // The action becomes part of the path, so "set" posts to /api/set/favourite and "delete"
        // to /api/delete/favourite, with a form-encoded body.
        TestSupport.post("/api/" + action + "/favourite", "type_id=" + id + "&type=" + type, token);
    }

    /** Taps a child row of the list, as a finger does. */
    private static Intent open(Activity home, ExpandableListView list, int group, int child) {
        // Children of a collapsed group have no rows, so the group is expanded first.
        list.expandGroup(group);
        // The flat position counts the group headers and the expanded children above the row. With
        // groups 0 and 1 expanded and holding one child each, group 2's first child is at flat
        // position 5.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // No row view is passed; the list's click handling gets only the flat position.
        list.performItemClick(null, flat, 0);
        // Robolectric records started intents instead of launching them; this takes the next one,
        // or null if the tap started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theTabListsTheUsersFavouritesAndOpensEachKind() throws Exception {
        Activity home = TestSupport.startSignedIn();
        // Each pair is a type and an id as the API takes them. The intents below show match 101 as
        // football and tournament_match 201 as basketball.
        String[][] marks = {{"league", "1"}, {"category", "1"}, {"match", "101"}, {"tournament_match", "201"}};
        for (String[] m : marks) favourite("set", m[0], m[1]);
        try {
            View tab = VideosTest.openTab(home, "المفضلة");
            ExpandableListView list = tab.findViewById(R.id.expandableListViewFav1);
            // the tab loaded at the start, before these were marked: a pull to refresh fetches them
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(tab.findViewById(R.id.swipe_to_refresh_layout), "mListener").onRefresh();
            // Waits for both marked matches to appear in group 2 before the other groups are
            // checked.
            TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 2);
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));

            // A league row opens the standings screen with the league id.
            Intent league = open(home, list, 0, 0);
            assertEquals(StandingActivity.class.getName(), league.getComponent().getClassName());
            assertEquals("1", league.getStringExtra("id"));
            // A pack row opens the channels screen and passes an image extra.
            Intent pack = open(home, list, 1, 0);
            assertEquals(ChannelsActvivty.class.getName(), pack.getComponent().getClassName());
            assertNotNull(pack.getStringExtra("img"));
            assertEquals("football", open(home, list, 2, 0).getStringExtra("match_type"));
            // The second match row is the tournament match, sent with its id and the basketball
            // type.
            Intent basketball = open(home, list, 2, 1);
            assertEquals("201", basketball.getStringExtra("match_id"));
            assertEquals("basketball", basketball.getStringExtra("match_type"));
        } finally {
            // Unmarks all four on the server whatever the outcome.
            for (String[] m : marks) favourite("delete", m[0], m[1]);
        }
    }

    /** The position of the favourite match with this id in the tab's matches group. */
    private static int match(ExpandableListView list, String id) {
        // Walks group 2 from its first child. The id must be present, since the loop only stops on
        // a match.
        int child = 0;
        while (!((FavItem) list.getExpandableListAdapter().getChild(2, child)).getId().equals(id)) child++;
        return child;
    }

    /** Taps the favourite match with this id in the tab and returns the match screen it leads to. */
    private static Activity reach(Activity home, ExpandableListView list, String id) {
        // The tap's intent is built into the notify screen by hand, because Robolectric does not
        // launch started activities.
        Intent tapped = open(home, list, 2, match(list, id));
        Activity notify = Robolectric.buildActivity(MatchNotifyActivity.class, tapped).setup().get();
        // The notify screen finishes after starting the match screen, which is then returned.
        TestSupport.waitFor(notify::isFinishing);
        return TestSupport.next(notify);
    }

    @Test
    public void aManualAndABasketballFavouriteOpenTheirOwnMatchScreensFromTheTab() throws Exception {
        ChampionshipsActivity screen = ChampionshipsTest.open();
        // Stars a soccer match and a basketball match in the championships lists; rows are found
        // by the text they show.
        ChampionshipsTest.row(ChampionshipsTest.page(screen, SoccerChampionshipsFragment.class), "Old Boys").findViewById(R.id.fav_icon).performClick();
        ChampionshipsTest.row(ChampionshipsTest.page(screen, BasketballChampionshipsFragment.class), "Suns").findViewById(R.id.fav_icon).performClick();
        try {
            // Waits until 202 is stored as a tournament_match mark and the device's favourite list
            // holds both items.
            TestSupport.waitFor(() -> marked("202") && db().favItemDAO().getAllFavItems().subscribeOn(Schedulers.io()).blockingGet().size() == 2);
            // the favourites tab of a new home screen reads what the device keeps
            Activity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
            ExpandableListView list = VideosTest.openTab(home, "المفضلة").findViewById(R.id.expandableListViewFav1);
            TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 2);
            assertEquals("22:00", ((FavItem) list.getExpandableListAdapter().getChild(2, match(list, "202"))).getSTART_DATE());

            // Match 502 opens the manual match screen, which receives the match as JSON in
            // match_data.
            Activity manual = reach(home, list, "502");
            assertTrue(manual instanceof ManualMatchActivity);
            assertTrue(manual.getIntent().getStringExtra("match_data").contains("\"id\":\"502\""));
            Activity basketball = reach(home, list, "202");
            assertTrue(basketball instanceof BasketballMatchActivity);
            assertTrue(basketball.getIntent().getStringExtra("match_data").contains("\"id\":\"202\""));

            // unmarking it there unmarks it in the basketball list too
            ChampionshipsTest.settle();
            // getChildAt counts only the rows on screen, so the flat position is shifted by the
            // first visible one.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, match(list, "202")));
            list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.fav_icon).performClick();
            // Unmarking in the tab also removes the stored tournament_match mark.
            TestSupport.waitFor(() -> !marked("202"));
        } finally {
            // Both are unmarked on the server whatever the outcome; 202 is sent as
            // tournament_match, its type in the API.
            favourite("delete", "match", "502");
            favourite("delete", "tournament_match", "202");
        }
    }

    @Test
    public void twoFavouritesUnmarkedInQuickSuccessionAreBothRemoved() throws Exception {
        Activity home = TestSupport.startSignedIn();
        favourite("set", "match", "101");
        favourite("set", "tournament_match", "201");
        try {
            View tab = VideosTest.openTab(home, "المفضلة");
            ExpandableListView list = tab.findViewById(R.id.expandableListViewFav1);
            // The refresh listener is read from the layout's private mListener field and kept,
            // because it is called twice.
            SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(tab.findViewById(R.id.swipe_to_refresh_layout), "mListener");
            refresh.onRefresh();
            TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 2);
            // Expanding group 2 lays out its match rows so their stars can be tapped.
            list.expandGroup(2);
            ChampionshipsTest.settle();

            // both taps land before either answer arrives
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
            list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.fav_icon).performClick();
            // The second match sits at the next flat position below the first.
            list.getChildAt(flat + 1 - list.getFirstVisiblePosition()).findViewById(R.id.fav_icon).performClick();
            // Both rows leave the group only once each unmark has been handled.
            TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 0);

            // the stand-in no longer holds either
            Object shown = list.getExpandableListAdapter();
            refresh.onRefresh();
            // A refresh installs a new adapter, so a different instance means the server's answer
            // is shown.
            TestSupport.waitFor(() -> list.getExpandableListAdapter() != shown);
            // Zero matches after the reload shows the server dropped both marks, not just the
            // on-screen list.
            assertEquals(0, list.getExpandableListAdapter().getChildrenCount(2));
        } finally {
            favourite("delete", "match", "101");
            favourite("delete", "tournament_match", "201");
        }
    }

    private static boolean marked(String id) {
        // Reads the device's tournament_match marks. The query runs on the io scheduler, and
        // blockingGet waits for the list.
        for (FavD f : db().favDAO().getAllFavType("tournament_match").subscribeOn(Schedulers.io()).blockingGet()) {
            if (f.item_id.equals(id)) return true;
        }
        return false;
    }

    @Test
    public void aSignedOutUserIsOfferedTheLogin() {
        // Starts the home screen with no one signed in.
        Activity home = TestSupport.startHome();
        View tab = VideosTest.openTab(home, "المفضلة");

        View goLogin = tab.findViewById(R.id.goLogin);
        // The tab shows its error layout and a login button in place of the list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.error_Lay).getVisibility());
        assertEquals(View.VISIBLE, goLogin.getVisibility());
        goLogin.performClick();
        // The login button starts the login screen.
        assertTrue(TestSupport.next(home) instanceof LoginActivity);
    }
}
