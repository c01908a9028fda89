/*
 * Signs in, selects the videos tab by its title, and drives the feed's RecyclerView, search field,
 * pull-to-refresh and like icons, opening VideoDetailsActivity from rows and from the headline.
 * The static helpers are package-visible, so other tests in the package can select tabs, count and
 * read rows, and trigger scrolling. Scrolling and refreshing are triggered through reflection,
 * because Robolectric draws no frames and performs no swipe. Detail screens built here are kept
 * and destroyed after each test, and likes added on the server are removed again by the test that
 * adds two of them.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import Adapters.AllVideosAdapter;
import Model.Video;

/** The videos tab: the feed and its pages, search, likes from the list, and a video's details. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Controllers of the detail screens this test built, so tearDown can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Each detail screen goes through its destroy lifecycle before the database instance is
        // dropped.
        for (ActivityController<?> c : opened) c.destroy();
        TestSupport.reset();
    }

    /** Selects the home screen's tab of that title and returns its page. */
    static View openTab(Activity home, String title) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the title with the tab's CharSequence text, whatever its
            // concrete type.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                ViewPager pager = home.findViewById(R.id.container);
                // Returns the view of the fragment that the pager's adapter gives for that
                // position.
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        // Reached only when no tab carries the title.
        throw new AssertionError("no tab " + title);
    }

    static int count(RecyclerView list) {
        // Counts 0 while the list has no adapter yet, so waits can poll before the feed is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // works only for rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // The decor view holds the whole screen, so any of its views can be found from it.
        return text(screen.getWindow().getDecorView(), id);
    }

    static void scrollToBottom(View page) {
        NestedScrollView scroll = page.findViewById(R.id.nested_scroll_view);
        // Scrolling by the child's full height reaches the bottom, because NestedScrollView limits
        // the scroll to its range.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // a drawn frame reports the scroll to the page's listeners; Robolectric draws none
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** Asks for page 2 by scrolling, then pulls to refresh before it arrives: page 1 alone comes back. */
    static void refreshWhileAPageLoads(View tab, RecyclerView list) {
        // Reaching the bottom asks for page 2 and adds a loading row.
        scrollToBottom(tab); // page 2 is asked for, with its loading row

        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_to_refresh_layout);
        // Set by hand so that the wait below sees the refresh end.
        swipe.setRefreshing(true);
        // Calls the listener directly, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing() && count(list) >= 3);
        long settled = System.currentTimeMillis() + 500; // time for page 2's answer, were it still awaited
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        // Exactly page 1's three rows: neither page 2's row nor its loading row came back.
        assertEquals(3, count(list));
    }

    /** Builds the screen that the given one started, to be destroyed after the test. */
    private Activity open(Activity from) {
        // Builds VideoDetailsActivity from the next started intent, whatever class that intent
        // names.
        ActivityController<VideoDetailsActivity> c = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        opened.add(c);
        return c.get();
    }

    private View videosTab() {
        // The videos tab is found by its Arabic title.
        View tab = openTab(TestSupport.startSignedIn(), "الفيديو");
        // The first page holds three videos.
        TestSupport.waitFor(() -> count(tab.findViewById(R.id.allVideosList)) == 3);
        return tab;
    }

    @Test
    public void theFeedLoadsItsPagesAndSearchFiltersThem() {
        View tab = videosTab();
        RecyclerView list = tab.findViewById(R.id.allVideosList);
        // The headline shows the first video's name.
        assertEquals("Derby highlights", text(tab, R.id.today_video_name));

        scrollToBottom(tab);
        // the loading row (view type 0) counts too until the page arrives; then the new row is laid out
        TestSupport.waitFor(() -> count(list) == 4 && list.getAdapter().getItemViewType(3) != 0 && list.getChildCount() == 4);

        ((EditText) tab.findViewById(R.id.Search)).setText("GOAL");
        // Only one of the four loaded videos matches "GOAL".
        assertEquals(1, count(list));
        // While a search is active, the headline block is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.videotodaylay).getVisibility());
        ((EditText) tab.findViewById(R.id.Search)).setText("");
        // Clearing the search brings back all four rows.
        assertEquals(4, count(list));

        // a pull to refresh leaves the headline's related strip as it was
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_to_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh reloads page 1 alone, which has three rows.
        TestSupport.waitFor(() -> count(list) == 3);
        tab.findViewById(R.id.today_video_image).performClick();
        // The headline's details still list one related video after the refresh.
        assertEquals(1, count(open((Activity) tab.getContext()).findViewById(R.id.related_videos)));
    }

    @Test
    public void aPullToRefreshWhileAPageLoadsKeepsTheFeed() {
        View tab = videosTab();
        refreshWhileAPageLoads(tab, tab.findViewById(R.id.allVideosList));
    }

    @Test
    public void aVideoIsLikedAndUnlikedFromTheList() {
        RecyclerView list = videosTab().findViewById(R.id.allVideosList);
        // The like count shown on the first row before any tap.
        int likes = Integer.parseInt(text(row(list, 0), R.id.fav_count));

        row(list, 0).findViewById(R.id.fav_icon).performClick();
        // The count changes only after the server answers, so the looper is pumped until it reads
        // one more.
        TestSupport.waitFor(() -> text(row(list, 0), R.id.fav_count).equals("" + (likes + 1)));
        row(list, 0).findViewById(R.id.fav_icon).performClick();
        // A second tap removes the like, and the count returns to its start value.
        TestSupport.waitFor(() -> text(row(list, 0), R.id.fav_count).equals("" + likes));
    }

    @Test
    public void twoVideosLikedInQuickSuccessionAreEachCounted() throws Exception {
        RecyclerView list = videosTab().findViewById(R.id.allVideosList);
        int first = Integer.parseInt(text(row(list, 0), R.id.fav_count));
        int second = Integer.parseInt(text(row(list, 1), R.id.fav_count));
        // try/finally makes sure the likes are removed on the server even when an assertion fails.
        try {
            // both taps land before either answer arrives
            row(list, 0).findViewById(R.id.fav_icon).performClick();
            row(list, 1).findViewById(R.id.fav_icon).performClick();
            TestSupport.waitFor(() -> text(row(list, 0), R.id.fav_count).equals("" + (first + 1)));
            TestSupport.waitFor(() -> text(row(list, 1), R.id.fav_count).equals("" + (second + 1)));
        } finally {
            // The stored token signs the clean-up requests; "0" is used if no token is stored.
            String token = PreferenceManager.getDefaultSharedPreferences(list.getContext()).getString("token", "0");
            for (Video v : ((AllVideosAdapter) list.getAdapter()).getData().subList(0, 2)) {
                // Deletes the like on the server for each of the first two videos in the adapter's
                // data.
                TestSupport.post("/api/delete/like?type_id=" + v.getId() + "&type=video", "", token);
            }
        }
    }

    @Test
    public void aVideoOpensPlaysAndLeadsToItsRelatedVideos() {
        View tab = videosTab();
        RecyclerView list = tab.findViewById(R.id.allVideosList);
        String likes = text(row(list, 0), R.id.fav_count);
        // Tapping a row starts the details screen for that video.
        row(list, 0).performClick();

        Activity details = open((Activity) tab.getContext());
        assertEquals("Match point", text(details, R.id.video_title));
        assertEquals("Tennis", text(details, R.id.sport_type));
        // The details screen shows the same like count as the list row.
        assertEquals(likes, text(details, R.id.fav_count));
        PlayerView player = details.findViewById(R.id.player_view);
        // The player has been given the video's HLS stream address.
        assertEquals("https://videos.example/videos/4/index.m3u8",
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        RecyclerView related = details.findViewById(R.id.related_videos);
        // The details screen lists two related videos.
        assertEquals(2, count(related));

        row(related, 0).performClick();
        Activity next = open(details);
        assertEquals("Derby highlights", text(next, R.id.video_title));
        // The related video's own details list one related video.
        assertEquals(1, count(next.findViewById(R.id.related_videos)));
    }
}
