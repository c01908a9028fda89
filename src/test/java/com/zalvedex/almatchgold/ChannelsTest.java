/*
 * Drives the channel screens under Robolectric, starting from the home screen's channels tile: the
 * packs grid, one pack's channel grid, a channel's server dialog, the favourites star and the
 * favourite-pack screen. The checks read adapters, started intents, the local database and toasts.
 * Helpers open the screens in a fixed order (packs, then the sports pack, then a channel's
 * dialog). Each helper waits through TestSupport.waitFor until an adapter reaches an exact count,
 * because loading finishes outside the test's own calls. Scrolling and pull-to-refresh are fired
 * by calling the tree observer and the refresh listener directly, and TestSupport.reset runs after
 * every test.
 */
package com.zalvedex.almatchgold;

import static com.zalvedex.almatchgold.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import database.AppDatabase;
import io.reactivex.schedulers.Schedulers;

/** Channel packs, a pack's channels, servers, watching and favourite packs. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Name shown for the grid's first pack and on its channels toolbar; the favourites-screen
     * tests pass it as the "name" extra.
     */
    private static final String SPORTS = "باقة الرياضة";

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Counts the adapter's items, which can exceed the rows laid out; tap checks laid-out children
     * instead.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The packs screen, from the home screen's channels tile, with its first page (two of the stand-in's three packs). */
    private static AllPackActvivty openPacks() {
        // The cast throws if the tile opens any other activity.
        AllPackActvivty packs = (AllPackActvivty) TestSupport.openTile(TestSupport.startHome(), R.id.channels_layout);
        // The first page holds two packs; the third arrives only after scrolledToTheEnd.
        waitFor(() -> count(list(packs, R.id.allPackList)) == 2);
        return packs;
    }

    /** The sports pack's channels, opened from the packs grid; all its pages (four channels) loaded. */
    private static AllChannelsActivity openSportsPack() {
        AllPackActvivty packs = openPacks();
        // Position 0 is the sports pack, whose id extra is "1" (see aPackOpensItsChannels).
        tap(list(packs, R.id.allPackList), 0);
        AllChannelsActivity channels = (AllChannelsActivity) TestSupport.next(packs);
        // Waiting for exactly four, not any count, means every page has loaded before callers
        // index into the list.
        waitFor(() -> count(list(channels, R.id.allChannelsList)) == 4);
        return channels;
    }

    /**
     * getChildAt indexes laid-out rows, not adapter positions; with the list unscrolled they
     * match, so it first waits until that row exists.
     */
    private static void tap(RecyclerView list, int position) {
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    /** Taps a channel of the grid and returns its server dialog once loaded. */
    private static Dialog servers(AllChannelsActivity channels, int position) {
        // Remembering the previous dialog keeps an earlier one, such as a loading dialog, from
        // passing the wait, which needs a new dialog that is also an AppCompat AlertDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(list(channels, R.id.allChannelsList), position);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Server positions are 0-based rows of the server list inside the given view, either a
     * dialog's decor view or the favourites pager.
     */
    private static void pick(View page, int server) {
        tap(page.findViewById(R.id.allServersList), server);
    }

    /** The packs list fits on the screen, so any scroll reaches its end. */
    private static void scrolledToTheEnd(AllPackActvivty packs) {
        // dispatchOnScrollChanged is not public, so it is called reflectively to fire the screen's
        // scroll listeners as though the scroll view had moved.
        ReflectionHelpers.callInstanceMethod(packs.findViewById(R.id.nested_scroll_view).getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static void pulledToRefresh(AllPackActvivty packs) {
        SwipeRefreshLayout swipe = packs.findViewById(R.id.swipe_to_refresh_layout);
        // Turning the spinner on first means the later wait for it to go off shows that the
        // screen's refresh handler has finished.
        swipe.setRefreshing(true);
        // The listener field is private; calling onRefresh runs the same handler a pull gesture
        // would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * Expected stream URL; live(1, 2) is channel 1's server 2, which pick reaches with position 1,
     * so these server numbers are one above pick's positions.
     */
    private static String live(int channel, int server) {
        return "https://streams.example/live/" + channel + "/" + server + "/index.m3u8";
    }

    @Test
    public void packsLoadPageByPageAsTheListEnds() {
        AllPackActvivty packs = openPacks();
        assertEquals("القنوات", ((TextView) packs.findViewById(R.id.titlebar_text)).getText().toString());

        scrolledToTheEnd(packs);
        // Reaching the end asks for page two, which adds the third pack.
        waitFor(() -> count(list(packs, R.id.allPackList)) == 3);
        // The new pack is appended after the first page's two.
        assertEquals("Free Pack", packs.allPackAdapter.getData().get(2).getName());
    }

    @Test
    public void searchShowsThePacksWhoseNameHoldsTheText() {
        AllPackActvivty packs = openPacks();
        EditText search = packs.findViewById(R.id.Search);

        // Filtering follows each text change with no submit step.
        search.setText("الأخبار");
        assertEquals(1, count(list(packs, R.id.allPackList)));
        assertEquals("باقة الأخبار", packs.allPackAdapter.getData().get(0).getName());
        // Text that is only a space brings back both first-page packs; the count is two because
        // page two was never loaded.
        search.setText(" ");
        assertEquals(2, count(list(packs, R.id.allPackList)));
    }

    @Test
    public void refreshFetchesTheFirstPageAgain() {
        AllPackActvivty packs = openPacks();
        scrolledToTheEnd(packs);
        waitFor(() -> count(list(packs, R.id.allPackList)) == 3);

        pulledToRefresh(packs);
        // Refreshing drops the third pack, so the list holds only the fresh first page.
        assertEquals(2, count(list(packs, R.id.allPackList)));
        // The packs stored in the database also number two after the refresh, not three.
        assertEquals(2, AppDatabase.getDatabase(packs).packDAO().getAllPackChannel().subscribeOn(Schedulers.io()).blockingGet().size());
    }

    @Test
    public void aRefreshWhilePageTwoLoadsShowsTheFirstPageAlone() {
        AllPackActvivty packs = openPacks();
        scrolledToTheEnd(packs); // page 2 is asked for
        pulledToRefresh(packs);
        long settled = System.currentTimeMillis() + 500; // time for page 2's answer, were it still awaited
        waitFor(() -> System.currentTimeMillis() > settled);
        // Two packs means no answer for page two was appended once the refresh had run.
        assertEquals(2, count(list(packs, R.id.allPackList)));
    }

    @Test
    public void aPackOpensItsChannels() {
        AllChannelsActivity channels = openSportsPack();

        Intent opened = channels.getIntent();
        // The pack id arrives as a string extra, and the image URL passed alongside ends in that
        // same id.
        assertEquals("1", opened.getStringExtra("id"));
        assertEquals("https://app-host.example/images/categories/1.png", opened.getStringExtra("img"));
        assertEquals(SPORTS, ((TextView) channels.findViewById(R.id.toolbar_title)).getText().toString());
        // Index 3, the fourth channel, exists only because openSportsPack waited for every page.
        assertEquals("كرة 24", channels.packChannelArrayList.get(3).getName());
    }

    @Test
    public void watchPlaysThePickedServerAndASecureOneOpensInACustomTab() {
        AllChannelsActivity channels = openSportsPack();
        Dialog dialog = servers(channels, 0);
        // Second server (position 1) of the first channel.
        pick(dialog.getWindow().getDecorView(), 1);
        dialog.findViewById(R.id.WatchOnly).performClick();

        // getNextStartedActivity consumes the intent, so the later call sees only the second
        // launch.
        Intent player = shadowOf(channels).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(live(1, 2), player.getStringExtra("link"));
        // currentPos carries the picked row's position, not the server number in the URL.
        assertEquals(1, player.getIntExtra("currentPos", -1));

        pick(dialog.getWindow().getDecorView(), 2);
        dialog.findViewById(R.id.WatchOnly).performClick();
        // The third server is launched as a view intent on its URL instead of in the player.
        Intent tab = shadowOf(channels).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(live(1, 3), tab.getDataString());
    }

    @Test
    public void watchAndChatOpensThePlayerWithTheChannelId() {
        AllChannelsActivity channels = openSportsPack();
        Dialog dialog = servers(channels, 1);
        pick(dialog.getWindow().getDecorView(), 0);
        dialog.findViewById(R.id.WatchChat).performClick();

        Intent player = shadowOf(channels).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The channel at grid position 1 has id 2.
        assertEquals(2, player.getIntExtra("channel_id", -1));
        // Its first server's URL ends in server 4, so that part of the URL is not a position
        // within the channel.
        assertEquals(live(2, 4), player.getStringExtra("link"));
    }

    @Test
    public void anotherChannelsDialogDoesNotPlayTheServerPickedBefore() {
        AllChannelsActivity channels = openSportsPack();
        Dialog first = servers(channels, 0);
        pick(first.getWindow().getDecorView(), 0);
        // Closing the first dialog after a pick must not leave that server chosen for the next
        // dialog.
        first.findViewById(R.id.close_dialog).performClick();

        servers(channels, 1).findViewById(R.id.WatchOnly).performClick();
        // With nothing picked in the second dialog, Watch starts no activity.
        assertNull(shadowOf(channels).getNextStartedActivity());
    }

    /**
     * The toolbar's favourite star item.
     */
    private static MenuItem star(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fav);
    }

    private static int starIcon(Activity a) {
        // The resource the icon was created from reveals the star's state without reading the
        // database.
        return shadowOf(star(a).getIcon()).getCreatedFromResId();
    }

    private static int favouritePacks(Activity a) {
        // Favourite packs are stored with type "category"; the query blocks on an io thread until
        // the count is read.
        return AppDatabase.getDatabase(a).favDAO().getAllFavType("category").subscribeOn(Schedulers.io()).blockingGet().size();
    }

    @Test
    public void aSignedInUserFavouritesAndUnfavouritesAPack() {
        // The user must be signed in before the screen opens.
        TestSupport.startSignedIn();
        AllChannelsActivity channels = openSportsPack();
        assertEquals(R.drawable.channel_star_unfilled, starIcon(channels));

        // Calling onOptionsItemSelected directly acts as a tap on the star; the icon is checked
        // only once the database shows the change.
        channels.onOptionsItemSelected(star(channels));
        waitFor(() -> favouritePacks(channels) == 1);
        assertEquals(R.drawable.channel_start_filled, starIcon(channels));

        channels.onOptionsItemSelected(star(channels));
        waitFor(() -> favouritePacks(channels) == 0);
        assertEquals(R.drawable.channel_star_unfilled, starIcon(channels));
    }

    @Test
    public void aSignedOutUserIsAskedToSignInToFavourite() {
        AllChannelsActivity channels = openSportsPack();
        // Signed out, the star only raises a sign-in toast, and nothing is stored.
        channels.onOptionsItemSelected(star(channels));

        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.channel_star_unfilled, starIcon(channels));
    }

    @Test
    public void aFavouritePacksScreenShowsAChannelsInfoAndPlaysThePickedServer() {
        // Opens the favourite-pack screen directly with isFav set, so the pack id and name come
        // only from the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActvivty.class)
                .putExtra("id", "1").putExtra("name", SPORTS).putExtra("isFav", true);
        ChannelsActvivty screen = Robolectric.buildActivity(ChannelsActvivty.class, intent).setup().get();
        waitFor(() -> count(list(screen, R.id.allChannelsList)) == 4);
        tap(list(screen, R.id.allChannelsList), 0);

        // Here a tapped channel's details and servers show in a ViewPager2 page instead of a
        // dialog.
        View pager = screen.findViewById(R.id.view_pager2);
        // Waits until the page holding both the channel info and its server list has been
        // inflated.
        waitFor(() -> pager.findViewById(R.id.name_text) != null && pager.findViewById(R.id.allServersList) != null);
        assertEquals("الرياضية 1", ((TextView) pager.findViewById(R.id.name_text)).getText().toString());
        assertEquals("11900 V", ((TextView) pager.findViewById(R.id.freq_text)).getText().toString());

        pick(pager, 0);
        pager.findViewById(R.id.WatchOnly).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The first server of channel 1 is server 1.
        assertEquals(live(1, 1), player.getStringExtra("link"));
    }

    @Test
    public void aChannelTappedAgainStaysHighlighted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActvivty.class)
                .putExtra("id", "1").putExtra("name", SPORTS).putExtra("isFav", true);
        ChannelsActvivty screen = Robolectric.buildActivity(ChannelsActvivty.class, intent).setup().get();
        RecyclerView grid = list(screen, R.id.allChannelsList);
        waitFor(() -> count(grid) == 4);
        // Two taps on the same channel, each waiting for the dialog shown after the tap to close.
        for (int i = 0; i < 2; i++) {
            tap(grid, 0);
            // The newest dialog right after a tap is taken as that tap's loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        }
        // Waits for pending layout, so the checked background is the one from the last bind.
        waitFor(() -> !grid.isLayoutRequested());
        // After a second tap, row 0 keeps the highlight border rather than losing it.
        assertEquals(R.drawable.round_red_border_white_fill, shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theChannelsFragmentShowsItsCategorysChannels() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted in a bare AppCompatActivity; commitNow attaches it at once, so
        // its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChannelsFragment()).commitNow();

        GridView grid = host.findViewById(R.id.gridView1);
        // The grid gets its adapter only after the category's channels load.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Builds the first row's view directly from the adapter and checks that its channel name
        // is filled.
        assertFalse(((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.channel_name)).getText().toString().isEmpty());
    }
}
