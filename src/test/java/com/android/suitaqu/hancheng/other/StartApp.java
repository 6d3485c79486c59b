package com.android.suitaqu.hancheng.other;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the backend stand-in, lets
 * Robolectric create the manifest's application and launch its launcher, grants the permission
 * asked for as a user would, follows the screens to Ac_NewMain, prints each activity reached and
 * the texts on screen, and saves the screen as target/start.png. Not part of the plain test run
 * (its name is no test's name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = null;
        // follows the screens started to the main screen, and answers what it asks at once
        for (int step = 0; step < 300 && (main == null || next != null); step++) {
            // Intents without a component, such as the system's permission question, are skipped.
            if (next != null && next.getComponent() != null) {
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("activity reached: " + activity.getClass().getName());
                if (activity instanceof Ac_NewMain) main = activity;
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                if (asked != null) {
                    System.out.println("  the user grants " + String.join(", ", asked.requestedPermissions));
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                }
            }
            // Real sleep lets OkHttp's threads deliver; idleFor then runs posted work, delayed
            // work included.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        // Lets the main screen's requests and images finish before reading it.
        settle();
        View screen = main.getWindow().getDecorView();
        System.out.println("texts on screen:");
        printTexts(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("dialog on screen:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Needs the NATIVE graphics mode above for real pixels; sized to the laid-out decor view.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /** Lets the screen's requests and images arrive: until none went out for a second. */
    private void settle() throws InterruptedException {
        // Starts at -1 so the first round never counts as quiet.
        int seen = -1;
        // 50 quiet rounds of 20 ms make about a second; 500 rounds cap a screen that never stops
        // requesting.
        for (int quiet = 0, i = 0; quiet < 50 && i < 500; i++) {
            quiet = requests.get() == seen ? quiet + 1 : 0;
            seen = requests.get();
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void printTexts(View view) {
        // Hidden or off-screen views are skipped with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
