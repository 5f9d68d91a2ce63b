package com.elsazo.mxos;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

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

    /** Runs the main thread until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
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
