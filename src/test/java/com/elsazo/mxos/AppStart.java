/*
 * Starts the local server through ServerRule, then walks a chain of screens. Each step builds the
 * activity named by the current intent, runs the main looper for a second, draws the window into a
 * bitmap, and takes the next started activity's intent as the following step. The walk ends when
 * no further screen was started or after ten screens.
 */
package com.elsazo.mxos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: launches the app from its launcher activity, follows each screen it opens
 * and saves a screenshot of each under target/screenshots. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xxhdpi")
public class AppStart {

    /**
     * The rule starts the API server and points the development url at it before start runs, so
     * screens that load data get answers.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Capped at ten steps, so two screens that keep opening each other cannot loop forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The class comes from the intent's component name. asSubclass throws if that class is
            // not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // One second of main-looper time lets delayed posts, such as a screen's timer, fire
            // before the capture.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            save(activity, screen);
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // visited once. A null result ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, int screen) throws IOException {
        View root = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels equals 360 by 640 dp at xxhdpi's factor of 3, which matches the
        // Config qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // File names start with the step number so the files sort in visit order, for example
        // 2-MainActivity.png.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}
