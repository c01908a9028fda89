/*
 * Checks the app's first screens by building SplashActivity under Robolectric and following the
 * activities it starts, then reading the default preferences to see what each path stored. The
 * tests cover a first start, a successful sign-in and the next start after it, a password the
 * server refuses, an empty field refused before any request, and the skip button with a later
 * start. The shared AppDatabase instance is dropped after each test.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, login, skip, and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same default preferences the app writes, read to check keys such as userId, token, email
     * and device_token.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private Activity openLogin() {
        // Returns whatever the splash started; after a skip, that screen finishes at once and
        // forwards to home, as the last test checks.
        return TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void aFirstStartGivesTheDeviceATokenAndReachesLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The first service the splash starts is CacheService.
        assertEquals(CacheService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertTrue(TestSupport.next(splash) instanceof LoginActivity);
        // A first start stores a non-empty device token before any sign-in.
        assertFalse(prefs.getString("device_token", "").isEmpty());
        assertTrue(prefs.getBoolean("first_launch", false));
    }

    @Test
    public void aLoginReachesHomeAndStoresTheUser() {
        Activity home = TestSupport.startSignedIn();

        assertTrue(home instanceof NewHomeActivity);
        // "1" is the seeded account's id as the server returns it; the "-" default would mean no
        // id was stored.
        assertEquals("1", prefs.getString("userId", "-"));
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals(TestSupport.EMAIL, prefs.getString("email", ""));
        // The stored image address comes from the sign-in answer.
        assertTrue(prefs.getString("imgString", "").startsWith("https://"));
        // a signed-in user's next start skips the login screen
        assertTrue(TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof NewHomeActivity);
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStays() {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.login_email)).setText(TestSupport.EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();

        // The refusal comes from the server, so the looper is pumped until some toast appears.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        // A refused sign-in stores no user id.
        assertEquals("-", prefs.getString("userId", "-"));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.login_email)).setText(TestSupport.EMAIL);
        // The password is left empty.
        login.findViewById(R.id.login_button).performClick();

        // Checked right after the click with no waitFor, so the refusal is shown at once, without
        // waiting on any network answer.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void skipReachesHomeAndALaterStartSkipsLogin() {
        Activity login = openLogin();
        login.findViewById(R.id.skip_button).performClick();
        assertTrue(TestSupport.next(login) instanceof NewHomeActivity);

        Activity again = openLogin();
        // After a skip, the screen the splash starts finishes straight away instead of waiting for
        // input.
        assertTrue(again.isFinishing());
        assertTrue(TestSupport.next(again) instanceof NewHomeActivity);
        // The screen that forwards to home starts nothing else after it.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
