package com.elsazo.mxos;

import android.content.pm.ApplicationInfo;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * App-wide settings read from the installed package.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * True for a debuggable build (the manifest's or the build's debuggable flag).
     */
    public boolean isDebuggable() {
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
