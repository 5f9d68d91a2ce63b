package com.elsazo.mxos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elsazo.mxos.modules.account.login.LoginActivity;
import com.elsazo.mxos.modules.main.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mxos.server.ApiServer;

/**
 * Runs the server stand-in on this machine for a test and points the app's development
 * environment at it.
 */
public class ServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start();
        System.setProperty("mxos.dev.url", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("mxos.dev.url");
        server.stop();
    }

    /**
     * Logs in through the login screen as a user would and returns the home screen it opens.
     */
    public static MainActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_protocol_select).performClick();
        login.findViewById(R.id.login_action).performClick();
        await(() -> nextStarted(MainActivity.class) != null);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
    }

    /** The intent of the last started screen if it is of that class, else null. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(screen.getName()) ? intent : null;
    }

    /** Runs the main thread until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // a frame's time, so that views lay out what changed
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
