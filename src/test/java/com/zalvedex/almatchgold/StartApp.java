/*
 * Resolves the manifest's LAUNCHER activity, launches it under Robolectric, and follows each
 * activity it starts, filling the login form with TestSupport's seeded account whenever a live
 * login screen appears. It stops at the first screen that starts nothing more. It then pumps the
 * looper for three seconds so that screen's own requests can answer, prints the text visible on
 * it, and renders its decor view into target/home.png. Native graphics mode produces a real
 * bitmap, and the qualifiers give a 360×640dp xhdpi screen.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's LAUNCHER activity in Robolectric, follows the
 * activities it starts (signing in on the login screen as the stand-in backend's user) to the home
 * screen, prints the text on it and writes its picture to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no activity matches, which the assertion below
        // reports.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest has no launcher", info);
        // Makes the intent name the resolved component explicitly, as a launch from the launcher
        // would.
        launcher.setClassName(app, info.activityInfo.name);

        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        while (true) {
            // A login screen that is already finishing is only followed, not filled in.
            if (screen instanceof LoginActivity && !screen.isFinishing()) {
                ((EditText) screen.findViewById(R.id.login_email)).setText(TestSupport.EMAIL);
                ((EditText) screen.findViewById(R.id.login_password)).setText(TestSupport.PASSWORD);
                screen.findViewById(R.id.login_button).performClick();
                // A local copy is needed because screen is reassigned in the loop and the lambda
                // needs an effectively final variable.
                Activity login = screen;
                TestSupport.waitFor(login::isFinishing);
            }
            // peek leaves the intent in the queue for next() to take; the loop ends at the first
            // screen that started nothing.
            if (shadowOf(screen).peekNextStartedActivity() == null) break;
            screen = TestSupport.next(screen);
        }
        // let the screen's own requests answer
        long end = System.currentTimeMillis() + 3000;
        // waitFor pumps the main looper on every pass until the three seconds have passed.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);

        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a full-width window 360dp wide at
        // xhdpi's density of 2 is 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view) throws IOException {
        // Returns before recursing, so a view that is not visible is skipped together with all of
        // its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // only what is on the screen: the pager's other pages lie outside it
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so the text prints in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
