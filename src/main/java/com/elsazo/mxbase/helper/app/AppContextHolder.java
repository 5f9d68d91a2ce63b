package com.elsazo.mxbase.helper.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no other context at hand.
 */
public final class AppContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
