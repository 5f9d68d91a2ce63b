/*
 * Checks the launcher path. The package's launch intent must name SplashActivity, and once the
 * splash has waited it must start MainActivity with select_tab 0 and be finishing.
 */
package com.elsazo.mxos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elsazo.mxos.modules.main.MainActivity;
import com.elsazo.mxos.modules.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashRoutesToHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the launcher activity in the manifest is changed.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the splash waits 100 to 599 ms before it asks the router for /home/index
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // Returns null if the splash has not routed yet, and the next assertion would then throw a
        // NullPointerException instead of reporting a mismatch.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing extra fail differently from a wrong tab.
        assertEquals(0, home.getIntExtra("select_tab", -1));
        // The splash must close itself, so that back from home does not return to it.
        assertTrue(splash.isFinishing());
    }
}
