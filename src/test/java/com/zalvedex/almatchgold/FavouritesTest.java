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

import java.util.List;

import Model.FavItem;
import database.AppDatabase;
import entity.FavD;
import io.reactivex.schedulers.Schedulers;

/** The favourites tab: the user's leagues, packs and matches, from the stand-in or kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static AppDatabase db() {
        return AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Marks or unmarks a favourite of the signed-in user on the stand-in, as the app's requests do. */
    private static void favourite(String action, String type, String id) throws Exception {
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("token", "0");
        TestSupport.post("/api/" + action + "/favourite", "type_id=" + id + "&type=" + type, token);
    }

    /** Taps a child row of the list, as a finger does. */
    private static Intent open(Activity home, ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theTabListsTheUsersFavouritesAndOpensEachKind() throws Exception {
        Activity home = TestSupport.startSignedIn();
        String[][] marks = {{"league", "1"}, {"category", "1"}, {"match", "101"}, {"tournament_match", "201"}};
        for (String[] m : marks) favourite("set", m[0], m[1]);
        try {
            View tab = VideosTest.openTab(home, "المفضلة");
            ExpandableListView list = tab.findViewById(R.id.expandableListViewFav1);
            // the tab loaded at the start, before these were marked: a pull to refresh fetches them
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(tab.findViewById(R.id.swipe_to_refresh_layout), "mListener").onRefresh();
            TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 2);
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));

            Intent league = open(home, list, 0, 0);
            assertEquals(StandingActivity.class.getName(), league.getComponent().getClassName());
            assertEquals("1", league.getStringExtra("id"));
            Intent pack = open(home, list, 1, 0);
            assertEquals(ChannelsActvivty.class.getName(), pack.getComponent().getClassName());
            assertNotNull(pack.getStringExtra("img"));
            assertEquals("football", open(home, list, 2, 0).getStringExtra("match_type"));
            Intent basketball = open(home, list, 2, 1);
            assertEquals("201", basketball.getStringExtra("match_id"));
            assertEquals("tournament_match", basketball.getStringExtra("match_type"));
        } finally {
            for (String[] m : marks) favourite("delete", m[0], m[1]);
        }
    }

    @Test
    public void aBasketballFavouriteKeepsItsKindFromTheListToTheFavouritesTab() {
        ChampionshipsActivity screen = ChampionshipsTest.open();
        View basketball = ChampionshipsTest.page(screen, BasketballChampionshipsFragment.class);
        ChampionshipsTest.row(basketball, "Hawks").findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> marked("201"));
        List<FavItem> kept = db().favItemDAO().getAllFavItemsByType("tournament_match").subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("19:00", kept.get(0).getSTART_DATE());
        // a live favourite whose scores are not given yet
        db().favItemDAO().addFavItem(new FavItem("999", "A", "", "", "B", "", "", "5'", "20:00", "match", 1))
                .subscribeOn(Schedulers.io()).blockingAwait();

        // the favourites tab of a new home screen reads what the device keeps
        Activity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ExpandableListView list = VideosTest.openTab(home, "المفضلة").findViewById(R.id.expandableListViewFav1);
        TestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(2) == 2);
        list.expandGroup(2);
        ChampionshipsTest.settle();
        // the two kinds load apart, in either order
        int child = ((FavItem) list.getExpandableListAdapter().getChild(2, 0)).getId().equals("201") ? 0 : 1;
        Intent opened = open(home, list, 2, child);
        assertEquals("tournament_match", opened.getStringExtra("match_type"));

        // unmarking it there unmarks it in the basketball list too
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, child));
        list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> !marked("201"));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(2));
    }

    private static boolean marked(String id) {
        for (FavD f : db().favDAO().getAllFavType("tournament_match").subscribeOn(Schedulers.io()).blockingGet()) {
            if (f.item_id.equals(id)) return true;
        }
        return false;
    }

    @Test
    public void aSignedOutUserIsOfferedTheLogin() {
        Activity home = TestSupport.startHome();
        View tab = VideosTest.openTab(home, "المفضلة");

        View goLogin = tab.findViewById(R.id.goLogin);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.error_Lay).getVisibility());
        assertEquals(View.VISIBLE, goLogin.getVisibility());
        goLogin.performClick();
        assertTrue(TestSupport.next(home) instanceof LoginActivity);
    }
}
