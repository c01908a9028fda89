/*
 * Robolectric tests for the stream screens and services, fed the same intents the Watch and Watch
 * & Chat buttons send. watch builds those intents: a playing link plus a Gson-encoded ChampMatch
 * whose channel list carries each channel's servers, built by channel and link. open and start
 * create screens and services through Robolectric controllers and keep them in lists, so tearDown
 * can stop every player afterwards. assertPlays checks the player's current item and waits for its
 * HLS playlist to load. The tests cover reload, the server dialog, fullscreen, resize modes, the
 * audio-only service, DLNA casting and the live comment pane.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.zalvedex.almatchgold.dlna.DlnaDevicesActivity;
import com.zalvedex.almatchgold.dlna.service.DLNAService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import Model.ChampMatch;
import Model.ChannelServer;
import Model.Commentator;
import Model.NewsComment;
import Model.WatchingScreen;
import stubdlna.StubRenderer;

/** The stream players as the channel and match screens open them, with the stand-in's HLS links. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Each channel and server pair maps to its own playlist path, so a test can tell which server
     * plays; link(3, 5) ends in 3/5/index.m3u8.
     */
    static String link(int channel, int server) {
        return "https://streams.example/live/" + channel + "/" + server + "/index.m3u8";
    }

    /** A channel of the stand-in as the callers put it into match_data. */
    static WatchingScreen channel(int id, String name, int... servers) {
        ArrayList<ChannelServer> list = new ArrayList<>();
        // Each server number s becomes a ChannelServer named "Server s" whose link is link(id, s);
        // the server dialog lists these names.
        for (int s : servers) list.add(new ChannelServer(s, "Server " + s, link(id, s), "hls"));
        // The channel id is stored as a string; the remaining fields are fixed values.
        return new WatchingScreen("1", name, String.valueOf(id), new Commentator("", ""), list, "0", false);
    }

    /** The intent the Watch buttons send (AllChannelsActivity, MatchChannelsFragment). */
    static Intent watch(Class<? extends Activity> screen, int channel, int server, int currentPos, WatchingScreen... channels) {
        // Only the channel list is filled in; every other match field is empty, null or false.
        ChampMatch match = new ChampMatch("", "", "", "", "", "", null, null, null, false, "", "", false, false, "",
                null, null, null, null, null, new ArrayList<>(Arrays.asList(channels)), false, null);
        // link is what plays first, currentPos is the chosen server index, and name comes from the
        // first channel given.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("link", link(channel, server)).putExtra("isLoad", false).putExtra("currentPos", currentPos)
                .putExtra("name", channels[0].getChannel_name()).putExtra("match_data", new Gson().toJson(match));
    }

    /** Screens and services a test built; stopped after it, so that their players stop streaming. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume, so the player exists once
        // this returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    <T extends Service> T start(Class<T> service, Intent intent) {
        // Robolectric does not run a started service on its own, so the test creates it and
        // delivers one start command with flags 0 and start id 1.
        ServiceController<T> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    static Player player(Activity screen) {
        return ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
    }

    /** Waits until the player has loaded the playlist of the given link from the stand-in. */
    static void assertPlays(Activity screen, String link) {
        Player player = player(screen);
        // The item's URI must equal the link and playback must be set to start; the manifest wait
        // then proves the playlist was actually fetched from that link.
        assertEquals(link, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        TestSupport.waitFor(() -> player.getCurrentManifest() != null);
        assertEquals(link, ((HlsManifest) player.getCurrentManifest()).mediaPlaylist.baseUri);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // The SDK is initialised before each test, ahead of any screen being built.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed in that order so its player is released and
        // stops streaming.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        TestSupport.reset();
    }

    @Test
    public void thePlayerPlaysTheLinkAndReloadsIt() {
        FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class, watch(FullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1, 2)));
        assertPlays(screen, link(1, 1));

        Player before = player(screen);
        tap(screen, R.id.reload);
        // Reload swaps in a new player and leaves the old one idle, then the new player streams
        // the same link.
        assertNotSame(before, player(screen));
        assertEquals(Player.STATE_IDLE, before.getPlaybackState());
        assertPlays(screen, link(1, 1));
    }

    @Test
    public void theServerDialogListsThePlayingChannelsServersAndSwitches() {
        // a match screen's Watch: the second channel's first server
        FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class,
                watch(FullScreenPlayerActivity.class, 3, 5, 0, channel(1, "Sport One", 1, 2), channel(3, "Sport Max", 5, 6)));
        // Link 3/5 selects the second channel, so the dialog must list that channel's servers and
        // not the first channel's.
        assertPlays(screen, link(3, 5));

        // Position 1 selects "Server 6"; confirming then switches playback to link(3, 6).
        AlertDialog dialog = chooseServer(screen, 1);
        assertArrayEquals(new Object[]{"Server 5", "Server 6"}, items(dialog.getListView().getAdapter()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertPlays(screen, link(3, 6));
    }

    @Test
    public void theOldPlayerSwitchesServerToo() {
        OldFullScreenPlayerActivity screen = open(OldFullScreenPlayerActivity.class, watch(OldFullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1, 2)));
        assertPlays(screen, link(1, 1));

        AlertDialog dialog = chooseServer(screen, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertPlays(screen, link(1, 2));
    }

    @Test
    public void theOldPlayerKeepsItsServerWhenAChoiceWasCancelled() {
        OldFullScreenPlayerActivity screen = open(OldFullScreenPlayerActivity.class, watch(OldFullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1, 2)));
        // A server is selected, then the neutral button dismisses the dialog; reopening and
        // confirming without a new selection must keep server 1 playing.
        chooseServer(screen, 1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        tap(screen, R.id.exo_server_icon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertPlays(screen, link(1, 1));
    }

    private static AlertDialog chooseServer(Activity screen, int position) {
        tap(screen, R.id.exo_server_icon);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item click is simulated without a view, using the position as id.
        dialog.getListView().performItemClick(null, position, position);
        return dialog;
    }

    private static Object[] items(ListAdapter adapter) {
        Object[] items = new Object[adapter.getCount()];
        // Each item is compared by its string form, which for these items is the server name.
        for (int i = 0; i < items.length; i++) items[i] = adapter.getItem(i).toString();
        return items;
    }

    @Test
    public void fullscreenTogglesBetweenPortraitStripAndLandscape() {
        FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class, watch(FullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1)));
        View playerView = screen.findViewById(R.id.player_view);

        // From the starting landscape, the first tap asks for portrait with a 300 dp strip; the
        // second returns to landscape and full height.
        tap(screen, R.id.exo_fullscreen_icon);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // 300 dp is converted to pixels by density and truncated; density 1.0 gives 300, density
        // 2.0 gives 600.
        assertEquals((int) (300 * screen.getResources().getDisplayMetrics().density), playerView.getLayoutParams().height);

        tap(screen, R.id.exo_fullscreen_icon);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().height);
    }

    @Test
    public void theRatioMenuSetsTheResizeModeAlsoInAudioOnlyMode() {
        FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class, watch(FullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1)));
        PlayerView playerView = screen.findViewById(R.id.player_view);

        chooseRatio(screen, "Zoom");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, playerView.getResizeMode());

        // Audio-only mode is turned on first to check that the ratio menu still sets the resize
        // mode.
        tap(screen, R.id.exo_audio_icon);
        chooseRatio(screen, "Fit height");
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, playerView.getResizeMode());
    }

    private static void chooseRatio(Activity screen, String title) {
        tap(screen, R.id.exo_ratio_icon);
        // The ratio menu is a popup window, so its ListView is found by searching the popup's
        // content view.
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no menu item has the given title.
        throw new AssertionError("no item " + title);
    }

    /**
     * Depth-first search of the view tree; returns the first ListView found, or null when there is
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void audioOnlyPlaysTheLinkInTheServiceAndTheSecondTapStopsIt() {
        // currentPos 1 goes with server 2, the channel's second server.
        FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class, watch(FullScreenPlayerActivity.class, 1, 2, 1, channel(1, "Sport One", 1, 2)));
        assertPlays(screen, link(1, 2));
        Player video = player(screen);

        tap(screen, R.id.exo_audio_icon);
        // Audio mode stops the video player and asks for AudioPlayerService, which Robolectric
        // only records until the test starts it.
        assertEquals(Player.STATE_IDLE, video.getPlaybackState());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());
        AudioPlayerService service = start(AudioPlayerService.class, started);
        // The service must run in the foreground with a notification and play the same link as the
        // video did.
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        assertEquals(link(1, 2), service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        TestSupport.waitFor(() -> service.player.getCurrentManifest() != null);

        // the platform now lists the service as running
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(screen, AudioPlayerService.class);
        ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager is told the service is running, so the second tap sees it and
        // switches back instead of starting it again.
        shadowOf(am).setServices(Collections.singletonList(running));

        tap(screen, R.id.exo_audio_icon);
        // The second tap stops the service and builds a fresh video player on the same link.
        assertEquals(AudioPlayerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNotSame(video, player(screen));
        assertPlays(screen, link(1, 2));
        // Clears the fake running-service list so later tests do not see it.
        shadowOf(am).setServices(Collections.emptyList());
    }

    @Test
    public void dlnaFindsTheRendererAndSendsItTheLinkThenPlay() throws Exception {
        // The system property holds host:port; the part before the colon is the host and the part
        // after it the port.
        String[] ssdp = System.getProperty(DLNAService.SSDP_PROPERTY).split(":");
        // The renderer listens where DLNAService searches and is closed when the try block ends.
        try (StubRenderer renderer = new StubRenderer(ssdp[0], Integer.parseInt(ssdp[1]))) {
            FullScreenPlayerActivity screen = open(FullScreenPlayerActivity.class, watch(FullScreenPlayerActivity.class, 1, 1, 0, channel(1, "Sport One", 1)));
            tap(screen, R.id.exo_dlna_icon);

            Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DLNAService.class.getName(), search.getComponent().getClassName());
            // The devices screen is opened from the intent the player sent; the search service
            // starts after it so its results reach the open list.
            DlnaDevicesActivity devices = open(DlnaDevicesActivity.class, shadowOf(screen).getNextStartedActivity());
            start(DLNAService.class, search);

            ListView list = devices.findViewById(R.id.dlna_devices);
            // Only the test renderer should be discovered, and it is listed by its name.
            TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals(StubRenderer.NAME, list.getAdapter().getItem(0).toString());
            list.performItemClick(null, 0, 0);

            // Picking the device finishes the screen once the renderer has received
            // SetAVTransportURI and then Play, in that order, for link(1, 1).
            TestSupport.waitFor(devices::isFinishing);
            assertEquals(Arrays.asList("SetAVTransportURI", "Play"), renderer.actions());
            assertEquals(link(1, 1), renderer.uri());
        }
    }

    /** The intent the Watch & Chat buttons send: the Watch extras plus the int channel_id. */
    static Intent watchAndChat(int channel, int server) {
        // A single-server channel, plus the int channel_id the comment pane uses and
        // currentSelected 0.
        return watch(PlayerActivity.class, channel, server, 0, channel(channel, "Sport Two", server))
                .putExtra("channel_id", channel).putExtra("currentSelected", 0);
    }

    static LiveCommentsFragment pane(PlayerActivity screen) {
        // The live comment pane is the fragment placed in the comments_pane container.
        return (LiveCommentsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.comments_pane);
    }

    static int count(LiveCommentsFragment pane, String text) {
        int n = 0;
        // Counts exact text matches in the pane's comment list, which lets tests detect a comment
        // added twice.
        for (NewsComment c : pane.comments) if (c.getComment_text().equals(text)) n++;
        return n;
    }

    static void send(LiveCommentsFragment pane, String text) {
        ((EditText) pane.getView().findViewById(R.id.input_comment)).setText(text);
        pane.getView().findViewById(R.id.comment_send).performClick();
    }


    /** Comments on the channel as the stand-in's other user until one shows live (the socket may still be subscribing). */
    private static String postAsOther(LiveCommentsFragment pane, int channel, String text) throws Exception {
        // Up to 20 attempts; each posts a uniquely suffixed comment with the other user's token
        // and polls the pane for up to one second.
        String token = TestSupport.otherUsersToken();
        for (int attempt = 0; attempt < 20; attempt++) {
            String t = text + " " + attempt;
            // Form body, with the comment URL-encoded as UTF-8.
            TestSupport.post("/api/save_comment/channels", "channel_id=" + channel + "&comment=" + URLEncoder.encode(t, "UTF-8"), token);
            long end = System.currentTimeMillis() + 1000;
            while (count(pane, t) == 0 && System.currentTimeMillis() < end) TestSupport.waitFor(() -> true);
            // Returns the exact text that arrived, suffix included, so the caller can compare it.
            if (count(pane, t) > 0) return t;
        }
        throw new AssertionError("no live comment arrived");
    }

    @Test
    public void watchAndChatShowsTheCommentsPostsOneAndGetsAnotherUsersLive() throws Exception {
        // Posting needs a signed-in user, set up before the screen opens.
        TestSupport.startSignedIn();
        // channel 2's comments are read by no other test
        PlayerActivity screen = open(PlayerActivity.class, watchAndChat(2, 4));
        assertPlays(screen, link(2, 4));
        LiveCommentsFragment pane = pane(screen);
        // "Tennis time" is a comment the channel already has; waiting for it proves the initial
        // load finished.
        TestSupport.waitFor(() -> count(pane, "Tennis time") == 1);

        String own = "own " + System.nanoTime();
        send(pane, own);
        TestSupport.waitFor(() -> count(pane, own) > 0);
        // The newest own comment is last in the list and carries the signed-in user's name.
        assertEquals("Ahmed Ali", pane.comments.get(pane.comments.size() - 1).getUser_name());

        String live = postAsOther(pane, 2, "live from Nour");
        // The other user's comment arrives live at the end of the list with that user's name.
        assertEquals("Nour Hassan", pane.comments.get(pane.comments.size() - 1).getUser_name());
        assertEquals(live, pane.comments.get(pane.comments.size() - 1).getComment_text());
        // the own comment's broadcast came before that one, and did not add it twice
        assertEquals(1, count(pane, own));
    }

    @Test
    public void aSignedOutViewerCannotComment() {
        // No sign-in here, so sending is refused with the toast checked below.
        PlayerActivity screen = open(PlayerActivity.class, watchAndChat(2, 4));
        LiveCommentsFragment pane = pane(screen);
        TestSupport.waitFor(() -> count(pane, "Tennis time") == 1);
        int shown = pane.comments.size();

        send(pane, "hello");
        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        // A refused send adds nothing to the pane's comment list.
        assertEquals(shown, pane.comments.size());
    }
}
