/*
 * Drives the leagues grid opened from the home statistics tile, and the standings screen a league
 * opens, against the server's answers under Robolectric. Helpers read row texts straight from
 * RecyclerView children, so only laid-out rows count, and some tests set screen qualifiers. Paging
 * is triggered by scrolling the NestedScrollView to its end and dispatching the scroll event by
 * hand. Favourites are checked both in the adapter's data and in the league and match marks the
 * app database keeps. Loads finish asynchronously, so results are awaited with
 * TestSupport.waitFor.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import Adapters.LeagueAdapter;
import database.AppDatabase;
import entity.FavD;
import io.reactivex.schedulers.Schedulers;

/** The leagues grid and a league's standings and matches, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LeaguesTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so shared test state does not leak into the next
        // one.
        TestSupport.reset();
    }

    /** The leagues screen of a signed-in user, from the home screen's statistics tile. */
    private static Activity openLeagues() {
        // Uses a signed-in start so the grid's stars can mark leagues; the signed-out test opens
        // the tile itself.
        Activity leagues = TestSupport.openTile(TestSupport.startSignedIn(), R.id.stats_layout);
        // Page 1 holds three leagues, so three named rows means the first answer is laid out.
        TestSupport.waitFor(() -> texts(leagues.findViewById(R.id.allLeagueList), R.id.league_name).size() == 3);
        return leagues;
    }

    /** Taps the grid's league at the position and returns its standings screen once they have loaded. */
    private static Activity openLeague(int position) {
        Activity leagues = openLeagues();
        ((RecyclerView) leagues.findViewById(R.id.allLeagueList)).getChildAt(position).performClick();
        Activity standing = TestSupport.next(leagues);
        TabLayout tabs = standing.findViewById(R.id.tabs);
        // A tab count above zero is taken as the sign that the standings have loaded.
        TestSupport.waitFor(() -> tabs.getTabCount() > 0);
        return standing;
    }

    /** The texts of the given view in each row of a list, top to bottom. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows not laid out are missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Selects a tab and returns the page the pager then shows. */
    private static View showTab(Activity standing, int index) {
        ((TabLayout) standing.findViewById(R.id.tabs)).getTabAt(index).select();
        ViewPager pager = standing.findViewById(R.id.view_pager);
        // A one-slot array lets the lambda hand the found page back.
        View[] page = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++)
                if (pager.getChildAt(i).getLeft() == index * pager.getWidth() && pager.getCurrentItem() == index && !pager.isLayoutRequested()) page[0] = pager.getChildAt(i);
            return page[0] != null;
        });
        return page[0];
    }

    /** Shows a single-table league's matches tab once the day's matches have arrived, as a user who waits sees it. */
    private static View showMatchesTab(Activity standing) {
        // Reads the activity's private statItemMatchArrayList. Index 3 is the fourth tab, which is
        // only selected once that list holds matches.
        TestSupport.waitFor(() -> !ReflectionHelpers.<List<?>>getField(standing, "statItemMatchArrayList").isEmpty());
        return showTab(standing, 3);
    }

    private static List<String> tabTexts(Activity standing) {
        TabLayout tabs = standing.findViewById(R.id.tabs);
        List<String> texts = new ArrayList<>();
        // Tab titles come from each tab's custom TextView, not from the tab's own text.
        for (int i = 0; i < tabs.getTabCount(); i++) texts.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        return texts;
    }

    private static List<String> favouriteLeagues() {
        List<String> ids = new ArrayList<>();
        // Ids of the league marks kept on the device. The query runs on the io scheduler, and
        // blockingGet waits for it.
        for (FavD f : AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).favDAO().getAllFavType("league").subscribeOn(Schedulers.io()).blockingGet()) ids.add(f.item_id);
        return ids;
    }

    /** Scrolls to the end; the frame after a scroll tells the window's scroll listeners (Robolectric draws no frames). */
    private static void scrollToBottom(NestedScrollView scroll) {
        // NestedScrollView clamps scrollTo, so scrolling by the child's full height lands on the
        // last reachable position.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Called by reflection, as dispatchOnScrollChanged is not part of the public API.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** Picks a day on the matches page's date picker. */
    private static void pickDay(View matchesPage, int daysFromToday) {
        // Tapping the calendar opens a DatePickerDialog, read back as Robolectric's latest dialog.
        matchesPage.findViewById(R.id.calendar).performClick();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over: the 28th of a 30-day month plus 5 days gives
        // the 3rd of the next month.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // updateDate only moves the picker; pressing the positive button delivers the date to the
        // page's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h180dp")
    public void theGridPagesSearchesAndRefreshes() {
        Activity leagues = openLeagues();
        RecyclerView grid = leagues.findViewById(R.id.allLeagueList);
        assertEquals(List.of("الدوري الممتاز", "كأس الأبطال", "First Division"), texts(grid, R.id.league_name));

        // the grid's bottom brings the next page
        scrollToBottom(leagues.findViewById(R.id.nested_scroll_view));
        // Page 2 adds two leagues to the first three.
        TestSupport.waitFor(() -> texts(grid, R.id.league_name).size() == 5);

        ((EditText) leagues.findViewById(R.id.Search)).setText("كأس");
        // The filter keeps the two loaded leagues whose names contain the text, one of them from
        // page 2.
        TestSupport.waitFor(() -> texts(grid, R.id.league_name).equals(List.of("كأس الأبطال", "كأس السوبر")));

        // a pull to refresh reloads page 1, still filtered by the search text
        SwipeRefreshLayout refresh = leagues.findViewById(R.id.swipe_to_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Page 1 alone holds only the first of those two, so the one from page 2 drops out.
        TestSupport.waitFor(() -> texts(grid, R.id.league_name).equals(List.of("كأس الأبطال")));
    }

    @Test
    public void aLeagueIsFavouritedFromTheGridAndUnfavourited() {
        Activity leagues = openLeagues();
        RecyclerView grid = leagues.findViewById(R.id.allLeagueList);
        // The adapter's data carries each league's isFav flag, which is checked alongside the
        // database.
        LeagueAdapter adapter = (LeagueAdapter) grid.getAdapter();

        // The star toggles: the first tap marks league 1, the second unmarks it.
        grid.getChildAt(0).findViewById(R.id.add_fav).performClick();
        // Both the row's flag and the stored mark must change, so a state updated in only one
        // place fails the wait.
        TestSupport.waitFor(() -> adapter.getData().get(0).isFav() && favouriteLeagues().contains("1"));

        grid.getChildAt(0).findViewById(R.id.add_fav).performClick();
        TestSupport.waitFor(() -> !adapter.getData().get(0).isFav() && favouriteLeagues().isEmpty());
    }

    @Test
    public void twoLeaguesStarredBeforeTheFirstAnswerAreBothKept() {
        Activity leagues = openLeagues();
        RecyclerView grid = leagues.findViewById(R.id.allLeagueList);
        LeagueAdapter adapter = (LeagueAdapter) grid.getAdapter();

        grid.getChildAt(0).findViewById(R.id.add_fav).performClick();
        // The second tap lands before the first answer, so the two requests overlap.
        grid.getChildAt(1).findViewById(R.id.add_fav).performClick();
        TestSupport.waitFor(() -> favouriteLeagues().containsAll(List.of("1", "2")));
        // Checked after the wait, so both flags must survive the overlapping answers.
        assertTrue(adapter.getData().get(0).isFav() && adapter.getData().get(1).isFav());

        // Unmarks one league at a time and waits for each, ending with no league marks stored.
        grid.getChildAt(0).findViewById(R.id.add_fav).performClick();
        TestSupport.waitFor(() -> !favouriteLeagues().contains("1"));
        grid.getChildAt(1).findViewById(R.id.add_fav).performClick();
        TestSupport.waitFor(() -> favouriteLeagues().isEmpty());
    }

    @Test
    public void aSignedOutUserCannotFavouriteALeague() {
        // Opened straight from a signed-out home screen, since openLeagues signs in.
        Activity leagues = TestSupport.openTile(TestSupport.startHome(), R.id.stats_layout);
        RecyclerView grid = leagues.findViewById(R.id.allLeagueList);
        // Waits on the row count, as openLeagues does, before the tap.
        TestSupport.waitFor(() -> grid.getChildCount() == 3);

        grid.getChildAt(0).findViewById(R.id.add_fav).performClick();
        // The tap only shows this toast, and the row's flag stays unset.
        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        assertFalse(((LeagueAdapter) grid.getAdapter()).getData().get(0).isFav());
    }

    @Test
    public void theStandingsScreenStarFavouritesTheLeague() {
        // Position 2 is the third league, whose name the screen header shows.
        Activity standing = openLeague(2);
        assertEquals("First Division", ((TextView) standing.findViewById(R.id.league_name)).getText().toString());

        // The menu star toggles league 3's mark, just as the grid star does.
        shadowOf(standing).clickMenuItem(R.id.fav);
        TestSupport.waitFor(() -> favouriteLeagues().contains("3"));
        shadowOf(standing).clickMenuItem(R.id.fav);
        TestSupport.waitFor(() -> favouriteLeagues().isEmpty());
    }

    @Test
    public void aSingleTableLeagueHasStandingHomeAwayAndMatchesTabs() {
        Activity standing = openLeague(2);
        // A single-table league gets four tabs; the matches tab is at index 3, where
        // showMatchesTab looks for it.
        assertEquals(List.of("الترتيب", "داخل الارض", "خارج الارض", "جدول المباريات"), tabTexts(standing));

        View overall = showTab(standing, 0);
        // The column header shows for a single table and is hidden for a group table, as the group
        // test checks.
        assertEquals(View.VISIBLE, overall.findViewById(R.id.StatHeaderLay).getVisibility());
        assertEquals(List.of("الميناء", "الوادي", "الصحراء", "Coast"), texts(overall.findViewById(R.id.allStandingList), R.id.stat_name));
        // Each tab orders the same four teams differently, so showing the wrong page gives the
        // wrong order.
        assertEquals(List.of("الوادي", "الميناء", "Coast", "الصحراء"), texts(showTab(standing, 1).findViewById(R.id.allStandingList), R.id.stat_name));
        assertEquals(List.of("الصحراء", "الميناء", "الوادي", "Coast"), texts(showTab(standing, 2).findViewById(R.id.allStandingList), R.id.stat_name));

        View matches = showMatchesTab(standing);
        // The count line reports the single match of the day.
        assertEquals("1 مباريات", ((TextView) matches.findViewById(R.id.number_matches_textview)).getText().toString());
        assertEquals(List.of("الميناء"), texts(matches.findViewById(R.id.leagueMatchList), R.id.team_name_1));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aGroupLeagueShowsATableForEachGroup() {
        Activity standing = openLeague(1);
        // A group league gets two tabs, so its matches sit at index 1 rather than 3.
        assertEquals(List.of("الترتيب", "مباريات"), tabTexts(standing));

        View table = showTab(standing, 0);
        assertEquals(View.GONE, table.findViewById(R.id.StatHeaderLay).getVisibility());
        // Nine rows are read as children, so all of them must be laid out on this 800dp-high
        // screen.
        RecyclerView rows = table.findViewById(R.id.allStandingList);
        // Group headers are rows of the same list, in the name column, above their teams.
        assertEquals(List.of("Group A", "النجوم", "Rangers", "الملكي", "Group B", "النمور", "الذئاب", "القراصنة", "الدلافين"), texts(rows, R.id.stat_name));
        // a team that has not played has no position yet
        assertEquals("0", ((TextView) rows.getChildAt(8).findViewById(R.id.stat_pos)).getText().toString());
    }

    @Test
    public void theMatchesTabShowsADayAndADayWithout() {
        Activity standing = openLeague(0);
        View matches = showMatchesTab(standing);
        RecyclerView list = matches.findViewById(R.id.leagueMatchList);
        // League 0 has two matches that day; the second row's time column puts the minute on a
        // line below the live marker.
        assertEquals("2 مباريات", ((TextView) matches.findViewById(R.id.number_matches_textview)).getText().toString());
        assertEquals(List.of("الصقور", "النسور"), texts(list, R.id.team_name_1));
        assertEquals(List.of("انتهت", "Live ⬤\n67'"), texts(list, R.id.time));

        // Five days ahead has no matches: the count text changes, the empty view shows and the
        // adapter holds nothing.
        pickDay(matches, 5);
        TestSupport.waitFor(() -> ((TextView) matches.findViewById(R.id.number_matches_textview)).getText().toString().equals("لا يوجد مباريات اليوم"));
        assertEquals(View.VISIBLE, matches.findViewById(R.id.noMatch).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp-xxxhdpi")
    public void aGroupLeaguesMatchesComePageByPage() {
        Activity standing = openLeague(1);
        View matches = showTab(standing, 1);
        RecyclerView list = matches.findViewById(R.id.leagueMatchList);
        // page 1 holds two match days
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        // The three rows come from the two match days on page 1.
        assertEquals(List.of("الملكي", "النجوم", "النمور"), texts(list, R.id.team_name_1));

        scrollToBottom(matches.findViewById(R.id.nested_scroll_view));
        // Scrolling to the end loads page 2, bringing the list to five rows.
        TestSupport.waitFor(() -> list.getChildCount() == 5);
        // The count covers every loaded match, not just the newest page.
        assertEquals("5 مباريات", ((TextView) matches.findViewById(R.id.number_matches_textview)).getText().toString());
    }

    @Test
    public void twoMatchesStarredOnTheMatchesTabBeforeTheFirstAnswerAreBothKept() {
        // Rows 0 and 1 of league 0's matches tab are matches 101 and 102.
        RecyclerView list = showMatchesTab(openLeague(0)).findViewById(R.id.leagueMatchList);

        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        // The second star is tapped before the first answer arrives.
        list.getChildAt(1).findViewById(R.id.favorite).performClick();
        TestSupport.waitFor(() -> favouriteMatches().containsAll(List.of("101", "102")));

        // Unmarks one match at a time and waits for each, ending with no match marks stored.
        list.getChildAt(0).findViewById(R.id.favorite).performClick();
        TestSupport.waitFor(() -> !favouriteMatches().contains("101"));
        list.getChildAt(1).findViewById(R.id.favorite).performClick();
        TestSupport.waitFor(() -> favouriteMatches().isEmpty());
    }

    private static List<String> favouriteMatches() {
        List<String> ids = new ArrayList<>();
        // Ids of the match marks kept on the device, read on the io scheduler as favouriteLeagues
        // does.
        for (FavD f : AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).favDAO().getAllFavType("match").subscribeOn(Schedulers.io()).blockingGet()) ids.add(f.item_id);
        return ids;
    }

    @Test
    @Config(qualifiers = "w360dp-h180dp-xxxhdpi")
    public void aLeagueWithoutStandingsLoadsMoreMatchesAtTheListsEnd() {
        Activity leagues = openLeagues();
        RecyclerView grid = leagues.findViewById(R.id.allLeagueList);
        // The fourth league is on page 2, so the grid is scrolled to load it before the tap.
        scrollToBottom(leagues.findViewById(R.id.nested_scroll_view));
        TestSupport.waitFor(() -> grid.getChildCount() == 5);
        grid.getChildAt(3).performClick();
        Activity standing = TestSupport.next(leagues);
        TestSupport.waitFor(() -> ((TabLayout) standing.findViewById(R.id.tabs)).getTabCount() > 0);
        // Without standings, the screen has only the matches tab, at index 0.
        assertEquals(List.of("جدول المباريات"), tabTexts(standing));

        View matches = showTab(standing, 0);
        RecyclerView list = matches.findViewById(R.id.leagueMatchList);
        // page 1 holds the league's first two match days
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        scrollToBottom(matches.findViewById(R.id.nested_scroll_view));
        // Page 2 adds one match, and the count covers all three.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("3 مباريات", ((TextView) matches.findViewById(R.id.number_matches_textview)).getText().toString());
    }

    @Test
    public void aMatchOpensFromTheLeaguesList() {
        Activity standing = openLeague(0);
        RecyclerView list = showMatchesTab(standing).findViewById(R.id.leagueMatchList);
        // The row's surface view takes the tap; row 1 is match 102.
        list.getChildAt(1).findViewById(R.id.surface_view).performClick();

        Activity notify = TestSupport.next(standing);
        assertTrue(notify instanceof MatchNotifyActivity);
        assertEquals("102", notify.getIntent().getStringExtra("match_id"));
        // The notify screen finishes after starting the soccer match screen.
        TestSupport.waitFor(notify::isFinishing);
        assertTrue(TestSupport.next(notify) instanceof SoccerMatchActivity);
    }
}
