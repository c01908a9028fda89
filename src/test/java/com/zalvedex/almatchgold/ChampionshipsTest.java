/*
 * Robolectric tests that drive the championships screen through the UI. open signs in and taps the
 * matches tile, and page finds each sport's fragment view. rows waits until the count label has
 * left "--" and the progress bar is gone, then flattens the laid-out rows of the recycler view
 * into text, one line per row, for the asserts to match. Other helpers tap the day strip, pick
 * dates, scroll, and read the favourites that AppDatabase keeps. TestSupport.reset runs after
 * every test, whether it passed or failed.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import database.AppDatabase;
import entity.FavD;
import io.reactivex.schedulers.Schedulers;

/** The day's matches of each sport on the championships screen, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** The championships screen, from the home screen's matches tile after signing in. */
    static ChampionshipsActivity open() {
        // The cast fails with ClassCastException if the tile opens any other screen.
        return (ChampionshipsActivity) TestSupport.openTile(TestSupport.startSignedIn(), R.id.matches_layout);
    }

    /**
     * Returns the root view of the first attached fragment of that class; isInstance also accepts
     * subclasses.
     */
    static View page(ChampionshipsActivity screen, Class<? extends Fragment> sport) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (sport.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + sport.getSimpleName());
    }

    /**
     * The label reads "--" until a day has loaded, then a number followed by the Arabic word for
     * match, as in "8 مباراة".
     */
    static String count(View page) {
        return ((TextView) page.findViewById(R.id.number_matches_textview)).getText().toString();
    }

    /** Runs the main looper with its clock on a little, so that layout and drawing happen. */
    static void settle() {
        // Advancing the looper clock by 100 ms also runs messages posted with a delay inside that
        // window.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Waits for the page's day to load and returns the text of its shown rows, one row a line. */
    static String rows(View page) {
        settle();
        // Both checks are needed: the count can already show a number while a new request is still
        // loading. The settle after this wait lets the RecyclerView lay out the rows that just
        // arrived.
        TestSupport.waitFor(() -> !count(page).equals("--") && page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        settle();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        StringBuilder b = new StringBuilder();
        // Only the children that are laid out are read, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            text(list.getChildAt(i), b);
            b.append('\n');
        }
        return b.toString();
    }

    /**
     * Depth first; a view that is INVISIBLE or GONE is skipped along with its whole subtree. Each
     * text is followed by a space, which is why expected strings carry a space before each
     * newline.
     */
    static void text(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) text(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The row that shows the given text. */
    static View row(View page, String shows) {
        // Waits for the day to load first, then returns the first row whose flattened text
        // contains the given text.
        rows(page);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            text(list.getChildAt(i), b);
            if (b.toString().contains(shows)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shows);
    }

    /** Tells the scroll listeners, as the next drawn frame does. */
    static void scrolled(View view) {
        try {
            // dispatchOnScrollChanged is not public, so it is reached by reflection, and any
            // reflection failure becomes an AssertionError.
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            dispatch.setAccessible(true);
            dispatch.invoke(view.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the soccer page to its end and waits until its second page is shown. */
    static void loadTheSecondSoccerPage(View soccer) {
        NestedScrollView scroll = soccer.findViewById(R.id.nested_scroll_view);
        // 100000 lies past any content height, and NestedScrollView clamps the offset to the
        // bottom.
        scroll.scrollTo(0, 100000);
        scrolled(scroll);
        // The count grows from 8 to 10 when the second page is added. settle runs inside the
        // condition so that main-looper work keeps moving while the test waits.
        TestSupport.waitFor(() -> {
            settle();
            return count(soccer).equals("10 مباراة");
        });
    }

    /** Taps a day of the strip as a finger does (the strip listens to touches, not clicks). */
    static void tapDay(ChampionshipsActivity screen, int position) {
        RecyclerView strip = screen.findViewById(R.id.recycler_calender_view);
        View day = strip.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the strip, so this centre is in the coordinates that
        // strip.dispatchTouchEvent expects.
        float x = day.getLeft() + day.getWidth() / 2f, y = day.getTop() + day.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point makes a tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks yesterday in the soccer page's calendar dialog. */
    static void pickYesterday(View soccer) {
        soccer.findViewById(R.id.calendar).performClick();
        // The calendar button must open a DatePickerDialog; any other dialog fails the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months and updateDate months both count from 0, so the values pass through
        // unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date, which makes the page load that day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Full weekday and month names in the Arabic locale, to compare with day_textview; offset
        // counts days from today, so -1 is yesterday.
        return new SimpleDateFormat("EEEE, dd MMMM", new Locale("ar")).format(c.getTime());
    }

    @Test
    public void todaysSoccerMatchesAreGroupedByChampionshipAndTheNextPageFollows() {
        View soccer = page(open(), SoccerChampionshipsFragment.class);

        String rows = rows(soccer);
        // The first page holds 8 matches.
        assertEquals("8 مباراة", count(soccer));
        assertEquals(day(0), ((TextView) soccer.findViewById(R.id.day_textview)).getText().toString());
        // wrestling and manual groups first, then the leagues; a header counts its live matches
        assertTrue(rows, rows.matches("(?s)ليلة المصارعة 1 مباراة .*Title Series 1 مباشر .*مباريات ودية .*City Stars 2 انتهت 2 Port United.*"
                + "Premier League 1 مباشر \nالصقور 2 انتهت 1 الأسود \nالنسور 0 Live.*Champions Cup.*النمور - 23:00 - الذئاب.*"));
        // First Division is only on the second page.
        assertFalse(rows, rows.contains("First Division"));

        loadTheSecondSoccerPage(soccer);
        rows = rows(soccer);
        // The second page is added after the first page's groups, not in place of them.
        assertTrue(rows, rows.matches("(?s).*Champions Cup.*First Division 1 مباراة \nالميناء - 22:00 - الوادي.*Super Cup.*"));
    }

    @Test
    public void anotherDayComesFromTheStripOrThePicker() {
        ChampionshipsActivity screen = open();
        View soccer = page(screen, SoccerChampionshipsFragment.class);
        rows(soccer);

        // in three days a single manual match and no league match: it still shows
        tapDay(screen, 6);
        String rows = rows(soccer);
        // Only one match remains for that day.
        assertEquals("1 مباراة", count(soccer));
        assertEquals(day(3), ((TextView) soccer.findViewById(R.id.day_textview)).getText().toString());
        assertTrue(rows, rows.contains("North End - 19:00 - City Stars"));

        // Yesterday comes from the dialog, not from the strip.
        pickYesterday(soccer);
        rows = rows(soccer);
        assertEquals(day(-1), ((TextView) soccer.findViewById(R.id.day_textview)).getText().toString());
        assertTrue(rows, rows.contains("الصقور 2 انتهت 0 النسور"));

        // back to the strip: the day tapped before loads again although the picker's day came last
        tapDay(screen, 6);
        rows = rows(soccer);
        assertEquals(day(3), ((TextView) soccer.findViewById(R.id.day_textview)).getText().toString());
        assertTrue(rows, rows.contains("North End - 19:00 - City Stars"));
    }

    @Test
    public void liveOnlySearchAndCollapseNarrowTheList() {
        ChampionshipsActivity screen = open();
        View soccer = page(screen, SoccerChampionshipsFragment.class);
        rows(soccer);

        ((SwitchCompat) screen.findViewById(R.id.switch_button)).setChecked(true);
        String rows = rows(soccer);
        assertEquals("4 مباراة", count(soccer));
        assertTrue(rows, rows.contains("النسور 0 Live") && rows.contains("Old Boys 1 Live"));
        assertFalse(rows, rows.contains("الصقور 2 انتهت"));
        ((SwitchCompat) screen.findViewById(R.id.switch_button)).setChecked(false);

        ((EditText) soccer.findViewById(R.id.Search)).setText("port");
        rows = rows(soccer);
        assertTrue(rows, rows.contains("City Stars 2 انتهت 2 Port United"));
        // The friendly-matches header and rows from other groups drop out when none of their
        // matches fit the search.
        assertFalse(rows, rows.contains("مباريات ودية") || rows.contains("الصقور"));
        ((EditText) soccer.findViewById(R.id.Search)).setText("");
        rows(soccer);

        // collapse leaves the championship headers and hides their matches; expand brings the
        // matches back.
        soccer.findViewById(R.id.collapse).performClick();
        rows = rows(soccer);
        assertTrue(rows, rows.contains("Premier League"));
        assertFalse(rows, rows.contains("الصقور"));
        soccer.findViewById(R.id.expand).performClick();
        assertTrue(rows(soccer).contains("الصقور 2 انتهت 1 الأسود"));
    }

    @Test
    public void aCollapsedChampionshipStaysCollapsedWhenTheNextPageArrives() {
        View soccer = page(open(), SoccerChampionshipsFragment.class);
        // Tapping a championship header collapses that championship only.
        row(soccer, "Premier League").performClick();
        String rows = rows(soccer);
        assertFalse(rows, rows.contains("الصقور 2 انتهت") || rows.contains("النسور 0 Live"));

        // The collapsed state must survive the second page being merged in, while the other
        // championships stay open.
        loadTheSecondSoccerPage(soccer);
        rows = rows(soccer);
        assertFalse(rows, rows.contains("الصقور 2 انتهت") || rows.contains("النسور 0 Live"));
        assertTrue(rows, rows.contains("City Stars 2 انتهت 2 Port United") && rows.contains("النمور - 23:00 - الذئاب")
                && rows.contains("الميناء - 22:00 - الوادي"));
    }

    @Test
    public void theOtherSportsListTheirDay() {
        ChampionshipsActivity screen = open();

        View basketball = page(screen, BasketballChampionshipsFragment.class);
        String rows = rows(basketball);
        assertEquals("3 مباراة", count(basketball));
        // The list starts with the league header counting 3 matches, then the live Hawks row.
        assertTrue(rows, rows.startsWith("دوري السلة للمحترفين 3 مباراة \nHawks 78 Live"));
        assertTrue(rows, rows.contains("Heat - 00:00 - Suns"));

        View tennis = page(screen, TennisChampionshipsFragment.class);
        rows = rows(tennis);
        assertEquals("2 مباراة", count(tennis));
        assertTrue(rows, rows.contains("البطولة المفتوحة 2 مباراة \nN. Karim 1 Live"));
        // a tennis row opens the tennis screen
        row(tennis, "N. Karim").findViewById(R.id.surface_view).performClick();
        // getNextStartedActivity returns the intent that the tap started.
        assertEquals(TennisMatchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        View wrestling = page(screen, WrestlingChampionshipsFragment.class);
        rows = rows(wrestling);
        assertEquals("2 مباراة", count(wrestling));
        // A wrestling group lists its header, then a row that shows only the start time or Live.
        assertTrue(rows, rows.matches("(?s)ليلة المصارعة 1 مباراة \n23:00 \nTitle Series 1 مباراة \nLive.*"));
    }

    @Test
    public void aSearchTypedWhileTheDayLoadsFiltersItsMatches() {
        View basketball = page(open(), BasketballChampionshipsFragment.class);
        rows(basketball);

        // the day is asked for again and the search is typed before the answer comes
        basketball.findViewById(R.id.calendar).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) basketball.findViewById(R.id.Search)).setText("heat");
        String rows = rows(basketball);
        assertTrue(rows, rows.contains("Heat - 00:00 - Suns") && rows.contains("Bulls - 01:30 - Heat"));
        assertFalse(rows, rows.contains("Hawks"));

        ((EditText) basketball.findViewById(R.id.Search)).setText("");
        rows = rows(basketball);
        assertTrue(rows, rows.startsWith("دوري السلة للمحترفين 3 مباراة \nHawks 78 Live") && rows.contains("Heat - 00:00 - Suns"));
    }

    @Test
    public void theClearButtonEndsTheSearch() {
        View basketball = page(open(), BasketballChampionshipsFragment.class);
        rows(basketball);
        ((EditText) basketball.findViewById(R.id.Search)).setText("heat");
        assertFalse(rows(basketball).contains("Hawks"));

        // The clear button must empty the field and bring back the full list.
        basketball.findViewById(R.id.btnclearsearch).performClick();
        assertEquals("", ((EditText) basketball.findViewById(R.id.Search)).getText().toString());
        assertTrue(rows(basketball).contains("Hawks 78 Live"));
    }

    @Test
    public void aSearchTypedWhileAnotherSoccerDayLoadsKeepsThatDayWhole() {
        ChampionshipsActivity screen = open();
        View soccer = page(screen, SoccerChampionshipsFragment.class);
        rows(soccer);

        // yesterday is picked and the search typed before its answer comes
        pickYesterday(soccer);
        ((EditText) soccer.findViewById(R.id.Search)).setText("الملكي");
        String rows = rows(soccer);
        assertTrue(rows, rows.contains("الملكي 0 انتهت 1 النجوم"));
        assertFalse(rows, rows.contains("الصقور"));

        ((EditText) soccer.findViewById(R.id.Search)).setText("");
        // With the search cleared, every match of yesterday shows again, so the filter did not cut
        // down the day that was loaded.
        rows = rows(soccer);
        assertTrue(rows, rows.contains("الصقور 2 انتهت 0 النسور") && rows.contains("الملكي 0 انتهت 1 النجوم"));
        // the day kept on the device is whole as well
        tapDay(screen, 2);
        rows = rows(soccer);
        assertTrue(rows, rows.contains("الصقور 2 انتهت 0 النسور") && rows.contains("الملكي 0 انتهت 1 النجوم"));
    }

    @Test
    public void theTimeZoneAndTheClockChangeTheShownTimes() {
        View soccer = page(open(), SoccerChampionshipsFragment.class);
        assertTrue(rows(soccer).contains("النمور - 23:00 - الذئاب"));
        // The screen starts in UTC+02:00 with a 24-hour clock.
        assertEquals("UTC+02:00", ((TextView) soccer.findViewById(R.id.timeZone_text)).getText().toString());

        ((CompoundButton) soccer.findViewById(R.id.timeOrbitSwitch_button)).setChecked(true);
        assertTrue(rows(soccer).contains("النمور - 11:00 PM - الذئاب"));

        soccer.findViewById(R.id.changeTimeZone).performClick();
        AlertDialog zones = (AlertDialog) ShadowDialog.getLatestDialog();
        zones.getListView().performItemClick(null, 44, 44); // (UTC+01:00) West Central Africa
        zones.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("UTC+01:00", ((TextView) soccer.findViewById(R.id.timeZone_text)).getText().toString());
        // Going from UTC+02:00 to UTC+01:00 takes one hour off, so 11:00 PM becomes 10:00 PM.
        assertTrue(rows(soccer).contains("النمور - 10:00 PM - الذئاب"));
    }

    @Test
    public void aMatchIsMarkedAndUnmarkedFavourite() {
        ChampionshipsActivity screen = open();
        View soccer = page(screen, SoccerChampionshipsFragment.class);

        // This match is stored with item id "101", as the wait below shows.
        row(soccer, "الصقور 2 انتهت").findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> favourites().contains("101"));
        // fav_1 is the starred icon and fav_2 the plain one.
        assertEquals(R.drawable.fav_1, star(row(soccer, "الصقور 2 انتهت")));

        row(soccer, "الصقور 2 انتهت").findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> !favourites().contains("101"));
        assertEquals(R.drawable.fav_2, star(row(soccer, "الصقور 2 انتهت")));

        // signed out, the tap is refused before any request
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("userId", "-").commit();
        row(soccer, "الصقور 2 انتهت").findViewById(R.id.fav_icon).performClick();
        // The toast asks the user to sign in.
        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoMatchesStarredBeforeTheFirstAnswerAreBothKept() {
        View soccer = page(open(), SoccerChampionshipsFragment.class);
        // Both rows are found before any tap, so the two taps go out back to back, before the
        // first answer.
        View falcons = row(soccer, "الصقور 2 انتهت"), eagles = row(soccer, "النسور 0 Live");

        falcons.findViewById(R.id.fav_icon).performClick();
        eagles.findViewById(R.id.fav_icon).performClick();
        // Waiting for both ids shows that the second star was not lost to the first answer.
        TestSupport.waitFor(() -> favourites().containsAll(List.of("101", "102")));
        assertEquals(R.drawable.fav_1, star(row(soccer, "الصقور 2 انتهت")));

        row(soccer, "الصقور 2 انتهت").findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> !favourites().contains("101"));
        row(soccer, "النسور 0 Live").findViewById(R.id.fav_icon).performClick();
        // Unstarring both leaves no favourite match on the device.
        TestSupport.waitFor(() -> favourites().isEmpty());
    }

    /** Ids of the favourite soccer matches kept on this device. */
    static List<String> favourites() {
        List<String> ids = new ArrayList<>();
        // blockingGet makes the test thread wait for the read, which runs on an io thread and not
        // on the main looper.
        for (FavD f : AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).favDAO().getAllFavType("match")
                .subscribeOn(Schedulers.io()).blockingGet()) ids.add(f.item_id);
        return ids;
    }

    /** The drawable a row's star was drawn from. */
    static int star(View row) {
        ImageView star = row.findViewById(R.id.fav_icon);
        // settle runs inside the loop so that the icon load posted to the main looper can finish.
        TestSupport.waitFor(() -> {
            settle();
            return star.getDrawable() instanceof BitmapDrawable;
        });
        // Robolectric's bitmap shadow records the resource id a bitmap came from, which is then
        // compared with fav_1 or fav_2.
        return shadowOf(((BitmapDrawable) star.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
