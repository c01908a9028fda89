/*
 * Opens matches from the championships lists under Robolectric and checks each match screen. For
 * soccer, the five detail tabs are found as fragments. For each sport shown, the channel,
 * commentator and server spinners decide the link that Watch sends to the player or the browser.
 * Two tests swap the default HTTPS socket factory for one whose sockets cannot be created, to
 * drive the error paths of the head-to-head load and of the notify screen; each restores the
 * factory in a finally block. Started screens are reached through TestSupport.next or built with
 * Robolectric.buildActivity.
 */
package com.zalvedex.almatchgold;

import static com.zalvedex.almatchgold.ChampionshipsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** A match opened from the day's list: the soccer details tabs, and each sport's channel, commentator, server and Watch. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so shared test state does not carry over.
        TestSupport.reset();
    }

    /** Taps the list row that shows the given text and returns the screen it opens. */
    static Activity open(ChampionshipsActivity screen, Class<? extends Fragment> sport, String shows) {
        // Rows are found by the text they show, and the row's surface view takes the tap.
        ChampionshipsTest.row(ChampionshipsTest.page(screen, sport), shows).findViewById(R.id.surface_view).performClick();
        Activity match = TestSupport.next(screen);
        // settle runs before the screen is returned, as in pick, so work queued at its start has
        // run.
        settle();
        return match;
    }

    static View tab(FragmentActivity match, Class<? extends Fragment> page) {
        // Returns the view of the first fragment of that class the activity's fragment manager
        // holds.
        for (Fragment f : match.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        // Fails the test with the fragment's name when none of that class is attached.
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** All shown text under a view. */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        ChampionshipsTest.text(v, b);
        return b.toString();
    }

    /** Picks a spinner's item as a user does, letting its listener run. */
    static void pick(View screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Picking a channel also refills the commentator and server spinners, as the soccer test
        // shows.
        settle();
    }

    static String selected(View screen, int spinner) {
        // The selected row's shown text; the assertions show it ends with a space.
        return shown(((Spinner) screen.findViewById(spinner)).getSelectedView());
    }

    /** Presses Watch and returns the player it started. */
    static Intent watch(Activity screen, View buttons) {
        buttons.findViewById(R.id.watch).performClick();
        // Returns null when Watch started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aSoccerMatchShowsItsDetailsTabsAndWatchOpensThePlayer() {
        // The row with this text is football match 101, whose tap first opens the notify screen.
        Activity notify = open(ChampionshipsTest.open(), SoccerChampionshipsFragment.class, "الصقور 2 انتهت");
        assertEquals("101", notify.getIntent().getStringExtra("match_id"));
        TestSupport.waitFor(notify::isFinishing);
        // The notify screen finishes once the details screen has started.
        SoccerMatchActivity match = (SoccerMatchActivity) TestSupport.next(notify);
        settle();
        View screen = match.getWindow().getDecorView();

        assertEquals("1 : 2", text(screen, R.id.total_score));
        assertEquals("الصقور", text(screen, R.id.home_name));
        TabLayout tabs = match.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // Opens on the last of the five tabs, index 4.
        assertEquals(4, tabs.getSelectedTabPosition());

        View statistics = tab(match, MatchStatisticsFragment.class);
        assertEquals("55%", text(statistics, R.id.percentage_home));
        // The shown text doubles as the failure message, so a mismatch prints what was on screen.
        assertTrue(shown(statistics), shown(statistics).contains("12 Shots 8 6 Corners 3"));

        View lineup = tab(match, MatchLineupFragment.class);
        assertEquals("Hany Samir", text(lineup, R.id.home_position_one_name));
        assertEquals("Salah Tawfik", text(lineup, R.id.away_position_eleven_name));

        // by minute: start, goal, yellow card, goal, goal at 45+2, two substitutions, red card, end
        String events = shown(tab(match, MatchEventsFragment.class));
        // matches needs the whole text to match; .* skips the substitution details, and the
        // trailing \s* allows whitespace after the end.
        assertTrue(events, events.matches("احداث المبارة  بداية المباراة 15:00 12' جووووووول 1 - 0 : Omar Gamal 30' بطاقة صفراء Ziad Magdy "
                + "40' جووووووول 1 - 1 : Salah Tawfik 47' جووووووول 2 - 1 : Karim Hosny 60' تبديل .*70' تبديل .*77' بطاقة حمراء Nader Saad  نهاية المباراة\\s*"));

        View information = tab(match, MatchInformationFragment.class);
        assertEquals("City Stadium", text(information, R.id.playground_tv));
        assertEquals("الرياضية 1\nالرياضية 2", text(information, R.id.channel_tv));
        assertEquals("Gamal Ghandour", text(information, R.id.referee_tv));
        // The head-to-head list loads on its own; its spinner hiding marks the end, and settle
        // then lets the rows bind.
        TestSupport.waitFor(() -> information.findViewById(R.id.progress_bar_rivals).getVisibility() == View.GONE);
        settle();
        assertTrue(shown(information), shown(information).contains("الصقور 1 : 2 الأسود Premier League"));

        View channels = tab(match, MatchChannelsFragment.class);
        // Position 1 picks the second channel, which brings its own commentator and server.
        pick(channels, R.id.spinner, 1);
        assertEquals("Youssef Adel ", selected(channels, R.id.spinner2));
        assertEquals("Server HD ", selected(channels, R.id.spinner3));
        Intent player = watch(match, channels);
        assertEquals(FullScreenPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://streams.example/live/2/4/index.m3u8", player.getStringExtra("link"));
        assertEquals("الرياضية 2", player.getStringExtra("name"));

        // The top back button finishes the screen.
        match.findViewById(R.id.top_back).performClick();
        assertTrue(match.isFinishing());
    }

    @Test
    public void aFailedHeadToHeadStopsTheInformationSpinnersAndSaysSo() {
        Activity notify = open(ChampionshipsTest.open(), SoccerChampionshipsFragment.class, "الصقور 2 انتهت");
        TestSupport.waitFor(notify::isFinishing);
        // The details intent is taken but not launched, so the screen can be built again while the
        // network is down.
        Intent details = shadowOf(notify).getNextStartedActivity();
        SSLSocketFactory network = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Every HTTPS connection made through the default HttpsURLConnection factory now fails;
        // the old factory is kept so it can be restored.
        HttpsURLConnection.setDefaultSSLSocketFactory(new Offline());
        View information;
        try {
            SoccerMatchActivity match = Robolectric.buildActivity(SoccerMatchActivity.class, details).setup().get();
            information = tab(match, MatchInformationFragment.class);
            // The home-team spinner hiding marks that the failed loads have been handled.
            TestSupport.waitFor(() -> information.findViewById(R.id.progress_bar_home).getVisibility() == View.GONE);
        } finally {
            // Restored in finally, so a failure here cannot leave later tests offline.
            HttpsURLConnection.setDefaultSSLSocketFactory(network);
        }
        // All three information spinners stop, and a connection-error toast shows.
        assertEquals(View.GONE, information.findViewById(R.id.progress_bar_rivals).getVisibility());
        assertEquals(View.GONE, information.findViewById(R.id.progress_bar_away).getVisibility());
        assertEquals("خطأ فى الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoads() {
        TestSupport.startSignedIn();
        // The intent a list tap would send, built by hand.
        Intent intent = new Intent().putExtra("match_id", "101").putExtra("match_type", "football");
        SSLSocketFactory network = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new Offline());
        MatchNotifyActivity notify;
        try {
            notify = Robolectric.buildActivity(MatchNotifyActivity.class, intent).setup().get();
            // Waits for the error layout that a failed load shows.
            TestSupport.waitFor(() -> notify.findViewById(R.id.error_Lay).getVisibility() == View.VISIBLE);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(network);
        }
        assertEquals(View.GONE, notify.findViewById(R.id.progress_bar).getVisibility());

        // Retry runs after the network is restored, so the load succeeds and the soccer screen
        // follows.
        notify.findViewById(R.id.retry).performClick();
        TestSupport.waitFor(notify::isFinishing);
        assertTrue(TestSupport.next(notify) instanceof SoccerMatchActivity);
    }

    @Test
    public void aMatchTheServerDoesNotKnowSaysSoAndGoesHome() {
        TestSupport.startSignedIn();
        // Id 999 is one the server has no match for.
        Intent intent = new Intent().putExtra("match_id", "999").putExtra("match_type", "football");
        MatchNotifyActivity notify = Robolectric.buildActivity(MatchNotifyActivity.class, intent).setup().get();
        TestSupport.waitFor(notify::isFinishing);
        assertEquals("خطأ فى تحميل المباراة", ShadowToast.getTextOfLatestToast());
        // This failure sends the user to the home screen instead of offering retry.
        assertTrue(TestSupport.next(notify) instanceof NewHomeActivity);
    }

    @Test
    public void eachSportsMatchPicksChannelCommentatorAndServerThenWatches() {
        ChampionshipsActivity list = ChampionshipsTest.open();

        // Unlike the soccer match above, this row opens its sport's screen straight away, without
        // the notify step.
        Activity basketball = open(list, BasketballChampionshipsFragment.class, "Hawks");
        View screen = basketball.getWindow().getDecorView();
        assertTrue(basketball instanceof BasketballMatchActivity);
        assertEquals("70 : 78", text(screen, R.id.total_score));
        // The first channel and its commentator are selected when the screen opens.
        assertEquals("Sport Max ", selected(screen, R.id.spinner));
        assertEquals("Khaled Hassan ", selected(screen, R.id.spinner2));
        // Picking server 1 changes the link that Watch sends.
        pick(screen, R.id.spinner3, 1);
        assertEquals("Backup ", selected(screen, R.id.spinner3));
        assertEquals("https://streams.example/live/3/6/index.m3u8", watch(basketball, screen).getStringExtra("link"));
        // Watch with chat opens PlayerActivity with the channel id as an int, 3 here.
        screen.findViewById(R.id.watch_chat).performClick();
        Intent chat = shadowOf(basketball).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("channel_id", -1));

        Activity tennis = open(list, TennisChampionshipsFragment.class, "N. Karim");
        assertTrue(tennis instanceof TennisMatchActivity);
        screen = tennis.getWindow().getDecorView();
        assertEquals("Mona Farid ", selected(screen, R.id.spinner2));
        // The tennis screen's default choices lead to the same link as the soccer match's second
        // channel.
        assertEquals("https://streams.example/live/2/4/index.m3u8", watch(tennis, screen).getStringExtra("link"));

        // a "secure" server opens in the browser instead of the player
        Activity wrestling = open(list, WrestlingChampionshipsFragment.class, "23:00");
        assertTrue(wrestling instanceof WrestlingMatchActivity);
        screen = wrestling.getWindow().getDecorView();
        assertEquals("The Titan", text(screen, R.id.home_name));
        // Position 2 picks that server, so Watch sends a plain VIEW intent with the link as its
        // data.
        pick(screen, R.id.spinner3, 2);
        Intent web = watch(wrestling, screen);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://streams.example/live/1/3/index.m3u8", web.getDataString());

        // A manual match has a channel spinner of its own and also plays in
        // FullScreenPlayerActivity.
        Activity manual = open(list, SoccerChampionshipsFragment.class, "City Stars");
        assertTrue(manual instanceof ManualMatchActivity);
        screen = manual.getWindow().getDecorView();
        assertEquals("2 : 2", text(screen, R.id.total_score));
        assertEquals("كرة 24 ", selected(screen, R.id.spinner));
        Intent player = watch(manual, screen);
        assertEquals(FullScreenPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://streams.example/live/4/7/index.m3u8", player.getStringExtra("link"));
    }

    /** No network: every connection attempt fails. */
    static class Offline extends SSLSocketFactory {
        @Override
        public Socket createSocket() throws IOException {
            // Unconnected sockets fail too, so no overload of this factory yields a socket.
            throw new IOException("offline");
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // The layering overload, which puts TLS over an existing socket, fails the same way.
            throw new IOException("offline");
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            throw new IOException("offline");
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            throw new IOException("offline");
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            throw new IOException("offline");
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            throw new IOException("offline");
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // No cipher suites are offered, since no socket is ever made.
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }
}
