package com.zalvedex.almatchgold;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import database.AppDatabase;

/** Drives the app as a user does: its screens, the stand-in backend, the main looper. */
public final class TestSupport {
    /** The stand-in backend's seeded user. */
    public static final String EMAIL = "ahmed@mail.example", PASSWORD = "secret1";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher and signs in on the login screen; returns the home screen. */
    public static Activity startSignedIn() {
        Activity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        return next(login);
    }

    /** Posts a form to the stand-in backend as the app's requests do; a null token posts signed out. */
    public static String post(String path, String body, String token) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://app-server.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs in the stand-in's other usable user (nour@mail.example) and returns its token. */
    public static String otherUsersToken() throws Exception {
        return new JSONObject(post("/api/login", "email=nour%40mail.example&password=secret4", null))
                .getJSONObject("data").getString("token");
    }

    /** Starts the app from its launcher to the home screen, skipping the login when no user is signed in. */
    public static Activity startHome() {
        Activity screen = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        if (screen instanceof LoginActivity) {
            screen.findViewById(R.id.skip_button).performClick();
            screen = next(screen);
        }
        return screen;
    }

    /** Taps a tile of the home screen's home tab and returns the screen it opens. */
    public static Activity openTile(Activity home, int tile) {
        home.findViewById(tile).performClick();
        return next(home);
    }

    /** Drops the shared database so that the next test opens its own. */
    public static void reset() {
        AppDatabase.destroyInstance();
    }
}
