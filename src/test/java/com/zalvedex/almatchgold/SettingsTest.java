/*
 * Exercises the settings tab of the signed-in home screen, and the screens it opens, by starting
 * the app from SplashActivity under Robolectric and tapping real views. Small helpers do the
 * common steps: sign in, tap a view and build the activity it started, fill fields and wait for
 * the toast that follows, or pick a row and a button in the latest dialog. TestSupport.waitFor
 * pumps the main looper while server answers arrive. The default preferences and a Config on the
 * same application are read directly to check what each action stored. The rename and password
 * tests change one seeded account on the server and change it again before they end.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import Model.FavItem;
import database.AppDatabase;
import io.reactivex.schedulers.Schedulers;

/** The settings tab and the screens it opens, from the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** A seeded user of the stand-in that only these tests change. */
    private static final String HUDA = "huda@mail.example", HUDA_PASSWORD = "secret3";
    /**
     * Default preferences of the test application, read to check keys the app writes, such as
     * name, userId, token and device_token.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Gives the stored time zone, language and cache flags, and the ChangeTime conversion that the
     * time tests check.
     */
    private final Config config = new Config(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // The dark-mode test sets MODE_NIGHT_YES as AppCompatDelegate's static default, so without
        // this reset later tests in the same JVM would start dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Drops the shared AppDatabase instance so that the next test opens its own.
        TestSupport.reset();
    }

    /**
     * Like TestSupport.startSignedIn but for any account; it needs the splash to start the login
     * screen, so no user may be signed in yet.
     */
    private static Activity signIn(String email, String password) {
        Activity login = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes only once the server has accepted the credentials, so the
        // looper is pumped until then before the home screen it started is built.
        TestSupport.waitFor(login::isFinishing);
        return TestSupport.next(login);
    }

    /** Taps a view and gives the address of the ACTION_VIEW it starts. */
    private static String opened(Activity on, int id) {
        on.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // click started.
        Intent intent = shadowOf(on).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static Activity tap(Activity on, int id) {
        on.findViewById(id).performClick();
        // Builds and sets up whatever activity the click started, whatever its class.
        return TestSupport.next(on);
    }

    /** Types the values into the fields, presses the button and gives the toast that follows. */
    private static String submit(Activity screen, int button, int[] fields, String... values) {
        // Fields and values are paired by index, so there must be at least as many values as
        // fields.
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        // The count is taken before the click so that the wait ends on a new toast, not on an
        // identical one left by an earlier submit on the same screen.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(button).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a row of the open dialog, then presses one of its buttons. */
    private static void choose(int row, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A row of -1 presses the button without picking any row.
        if (row >= 0) {
            ListView list = dialog.getListView();
            // The row's view is built fresh from the adapter, and the row number serves as both
            // position and id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the button on through the looper
    }

    private void rename(Activity home, String name) {
        // The same edit icon is tapped once to open the name field and again to send the new name.
        home.findViewById(R.id.edit_iv).performClick();
        ((EditText) home.findViewById(R.id.edit_user_name)).setText(name);
        home.findViewById(R.id.edit_iv).performClick();
        // The stored name changes only after the server answers, so the looper is pumped until it
        // does.
        TestSupport.waitFor(() -> name.equals(prefs.getString("name", "")));
        assertEquals(name, ((TextView) home.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theNameChangesOnTheServerAndHere() {
        Activity home = signIn(HUDA, HUDA_PASSWORD);
        rename(home, "Huda S.");
        assertEquals("تم تغيير اسم المستخدم بنجاح", ShadowToast.getTextOfLatestToast());
        rename(home, "Huda Salem");
    }

    @Test
    public void aPickedPhotoIsUploadedAndKept() throws Exception {
        Activity home = signIn(HUDA, HUDA_PASSWORD);
        // An 8×8 PNG built in memory supplies the bytes that the picked image will have.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // When the app opens this content URI through its resolver, it reads these PNG bytes.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));

        home.findViewById(R.id.edit_user_image).performClick();
        // The app starts a chooser for a result; the actual pick intent is carried in the
        // chooser's EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the chooser with RESULT_OK and the image URI, as if the user had picked that
        // image.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));

        TestSupport.waitFor(() -> "تم تغيير صورة المستخدم بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // the backend keeps it: the next sign-in brings the uploaded photo
        String login = TestSupport.post("/api/login", "email=huda%40mail.example&password=" + HUDA_PASSWORD, null);
        // A fresh sign-in over HTTP returns the stored photo address, which must lie under
        // /uploads/users/3-, showing that the server kept the upload.
        assertTrue(new JSONObject(login).getJSONObject("data").getString("photo").contains("/uploads/users/3-"));
    }

    @Test
    public void linksOpenTheirAddresses() {
        Activity home = TestSupport.startSignedIn();
        // Both flags must be set before the second start, or that start would have nothing stored
        // to read back.
        TestSupport.waitFor(() -> config.isSetCashed() && config.isVerCashed());
        // a second start reads the links and the version back from what the first one kept
        Activity again = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("V1.0", ((TextView) again.findViewById(R.id.version_name)).getText().toString());
        // Both home screens, the first built from server answers and the second from stored
        // values, must give the same addresses.
        for (Activity h : new Activity[]{home, again}) {
            assertEquals("http://www.portal.example/gold", opened(h, R.id.goldApp_setting));
            // The social row opens its own screen, and each of its links is checked there.
            Activity social = tap(h, R.id.social_setting);
            assertEquals("https://www.portal.example/youtube", opened(social, R.id.youtube_setting));
            assertEquals("https://www.portal.example/twitter", opened(social, R.id.twitter_setting));
            assertEquals("https://www.portal.example/facebook", opened(social, R.id.facebook_setting));
            assertEquals("https://www.portal.example/instagram", opened(social, R.id.instagram_setting));
            assertEquals("https://www.portal.example/support", opened(social, R.id.support_group_setting));
            assertEquals("http://www.portal.example", opened(social, R.id.website_setting));
            assertEquals("http://www.portal.example/telegram", opened(social, R.id.telegram_setting));
        }
        assertTrue(tap(home, R.id.how_app_works_setting) instanceof HowAppWorksActivity);
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        Activity home = TestSupport.startSignedIn();
        // Read before logout, to check afterwards that the device keeps the same token.
        String device = prefs.getString("device_token", "");
        AppDatabase db = AppDatabase.getDatabase(home);
        // The insert runs on the io scheduler and the test thread blocks until it completes.
        db.favItemDAO().addFavItem(new FavItem("1", "League", "", "", "", "", "", "", "", "league", 0))
                .subscribeOn(Schedulers.io()).blockingAwait();

        home.findViewById(R.id.logout_setting).performClick();
        // The home screen finishes once logout is done, and the favourites check follows only
        // after that.
        TestSupport.waitFor(home::isFinishing);
        // the next user sees none of this user's favourites
        assertTrue(db.favItemDAO().getAllFavItems().subscribeOn(Schedulers.io()).blockingGet().isEmpty());

        assertTrue(TestSupport.next(home) instanceof LoginActivity);
        // The "-" default comes back only when no userId is stored.
        assertEquals("-", prefs.getString("userId", "-"));
        assertFalse(prefs.contains("token"));
        // Logout leaves the device token in place, so the device keeps its identity across users.
        assertEquals(device, prefs.getString("device_token", ""));
    }

    @Test
    public void theTimeZoneAndClockChangeShownTimes() {
        // On the home screen, timeZone_setting opens the settings screen; on that screen, the same
        // id opens the time zone dialog.
        Activity settings = tap(TestSupport.startSignedIn(), R.id.timeZone_setting);
        // With no zone picked yet, the conversion adds two hours: 18:30 becomes 20:30.
        assertEquals("20:30", config.ChangeTime("18:30"));

        settings.findViewById(R.id.timeZone_setting).performClick();
        choose(73, DialogInterface.BUTTON_POSITIVE); // (UTC+05:30) Chennai
        // 18:30 plus 5 hours 30 minutes reaches 24:00, which wraps to 00:00.
        assertEquals("00:00", config.ChangeTime("18:30"));
        // The clock switch turns on 12-hour times, so 00:00 is shown as 12:00 AM.
        settings.findViewById(R.id.switch_button).performClick();
        assertEquals("12:00 AM", config.ChangeTime("18:30"));

        // a row tapped and cancelled is not saved by a later OK
        settings.findViewById(R.id.timeZone_setting).performClick();
        // Row 0 is tapped and the dialog is then closed with its neutral button.
        choose(0, DialogInterface.BUTTON_NEUTRAL);
        settings.findViewById(R.id.timeZone_setting).performClick();
        // OK with no row picked must neither bring back the cancelled row 0 nor drop the saved
        // zone.
        choose(-1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("12:00 AM", config.ChangeTime("18:30"));
    }

    @Test
    public void aSavedTimeZoneStaysWhenTheReopenedDialogIsConfirmed() {
        Activity home = TestSupport.startSignedIn();
        // Home opens settings, and settings opens the time zone dialog.
        tap(home, R.id.timeZone_setting).findViewById(R.id.timeZone_setting).performClick();
        choose(73, DialogInterface.BUTTON_POSITIVE); // (UTC+05:30) Chennai
        String saved = config.getTimeZone();

        // the settings screen opened again: OK with no row tapped keeps the saved zone as stored
        tap(home, R.id.timeZone_setting).findViewById(R.id.timeZone_setting).performClick();
        choose(-1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(saved, config.getTimeZone());
        // The same 5:30 shift as before: 18:30 still becomes 00:00.
        assertEquals("00:00", config.ChangeTime("18:30"));
    }

    /** The home screen's background, and the name card and name on its settings tab. */
    private static int[] colours(Activity home) {
        // Returns the window background, the background of the name's parent card and the name's
        // text colour, in that order; both backgrounds must be ColorDrawables for the casts to
        // work.
        TextView name = home.findViewById(R.id.user_name);
        return new int[]{((ColorDrawable) home.getWindow().getDecorView().getBackground()).getColor(),
                ((ColorDrawable) ((View) name.getParent()).getBackground()).getColor(), name.getCurrentTextColor()};
    }

    @Test
    public void theDarkModeSwitchTurnsTheAppDark() {
        // the app's night mode recreates its started screens: those that earlier tests left started are no part of this run
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActiveDelegates").clear();
        Activity home = TestSupport.startSignedIn();
        // Light colours: an off-white window, a white card and black text.
        assertArrayEquals(new int[]{0xFFFAFAFA, Color.WHITE, Color.BLACK}, colours(home));

        // The dark switch sits on the settings screen that the home screen's timeZone_setting
        // opens.
        tap(home, R.id.timeZone_setting).findViewById(R.id.dark_switch_button).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // the app's own night mode: it starts again dark
        Activity night = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // A fresh start is dark: a dark grey window, a lighter grey card and white text.
        assertArrayEquals(new int[]{0xFF303030, 0xFF424242, Color.WHITE}, colours(night));
    }

    @Test
    public void aLanguageChangeRestartsTheAppInIt() {
        Activity settings = tap(TestSupport.startSignedIn(), R.id.timeZone_setting);
        settings.findViewById(R.id.language_setting).performClick();
        // Row 1 of the language list, confirmed with OK.
        choose(1, DialogInterface.BUTTON_POSITIVE);

        // The change finishes the settings screen and starts the splash, which goes on to a new
        // home screen.
        assertTrue(settings.isFinishing());
        Activity splash = TestSupport.next(settings);
        assertTrue(splash instanceof SplashActivity);
        Activity home = TestSupport.next(splash);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The last tab's English title shows that the new language is in effect.
        assertEquals("Settings", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());

        // OK with no row tapped keeps the language
        settings = tap(home, R.id.timeZone_setting);
        settings.findViewById(R.id.language_setting).performClick();
        // No row picked: OK must keep the current language rather than switching back to another.
        choose(-1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("en", config.getLanguage());
    }

    @Test
    public void clearCacheEmptiesTheCacheTables() {
        Activity settings = tap(TestSupport.startSignedIn(), R.id.timeZone_setting);
        // One minimal row for each cache table; each entry is the text that follows "insert into".
        String[] rows = {"NewsD (trend, isFave) values (0, 0)", "VideoD (trend, isFav) values (0, 0)",
                "PackChannelD (isFav) values (0)", "LeagueD (isFav) values (0)", "ChannelCache (channel_id) values (1)",
                "CategoryChCache (category_id) values (1)", "MatchDetailsCache (match_id) values (1)",
                "MatchCache (last_page, matches_numbers, live_matches_numbers) values (1, 1, 1)"};
        SupportSQLiteDatabase db = AppDatabase.getDatabase(settings).getOpenHelper().getWritableDatabase();
        StringBuilder count = new StringBuilder("select 0");
        for (String row : rows) {
            db.execSQL("insert into " + row);
            // Each table's name is the entry up to its first space, for example "NewsD (trend…"
            // gives indexOf(' ') = 5 and so "NewsD". The query becomes "select 0 + (select
            // count(*) from NewsD) + …", which totals the rows across all eight tables.
            count.append(" + (select count(*) from ").append(row, 0, row.indexOf(' ')).append(")");
        }
        // The news flag is set first so that its reset by the clear can be seen.
        config.saveNewsCache(true);

        settings.findViewById(R.id.clear_cache_setting).performClick();
        // The clear is polled until all tables are empty, so the looper is pumped between polls;
        // try-with-resources closes each poll's cursor.
        TestSupport.waitFor(() -> {
            try (Cursor c = db.query(count.toString())) {
                return c.moveToFirst() && c.getInt(0) == 0;
            }
        });
        assertFalse(config.isNewsCashed());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndAMatchingConfirmation() {
        Activity change = tap(signIn(HUDA, HUDA_PASSWORD), R.id.change_password_setting);
        int[] fields = {R.id.old_password, R.id.new_password, R.id.confirm_password};

        // A wrong old password is refused by the server, and the refusal arrives as a toast.
        assertEquals("تأكد من كلمة المرور القديمة", submit(change, R.id.change_password_btn, fields, "wrong", "secret4", "secret4"));
        // A confirmation that differs from the new password gets its own refusal toast.
        assertEquals("تأكيد كلمة المرور لا يطابق كلمة المرور الجديدة", submit(change, R.id.change_password_btn, fields, HUDA_PASSWORD, "secret4", "other"));
        // Each submit waits for a new toast, so this success toast is the answer to this attempt.
        assertEquals("تم تغيير كلمة المرور بنجاح", submit(change, R.id.change_password_btn, fields, HUDA_PASSWORD, "secret4", "secret4"));
        // the new password is now the old one: change it back
        assertEquals("تم تغيير كلمة المرور بنجاح", submit(change, R.id.change_password_btn, fields, "secret4", HUDA_PASSWORD, HUDA_PASSWORD));
    }

    @Test
    public void aContactReportReachesTheServer() throws Exception {
        Activity contact = tap(TestSupport.startSignedIn(), R.id.contact_setting);
        // nanoTime makes the message unique, so the report found on the server can only come from
        // this run.
        String body = "No sound on channel 3 at " + System.nanoTime();

        assertEquals("نم ارسال رسالتك بنجاح", submit(contact, R.id.contact_us,
                new int[]{R.id.contact_message_name, R.id.contact_message_type, R.id.contact_message_body}, "Ahmed", "Channels", body));
        // After the message is sent, its body field is emptied.
        assertEquals("", ((EditText) contact.findViewById(R.id.contact_message_body)).getText().toString());
        // Reads the server's report listing and looks for this run's message in it.
        try (InputStream in = new URL("https://app-backend.example/api/report").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(body));
        }
    }
}
