/*
 * Reads and writes strings and booleans in one private shared preferences file through the
 * application context.
 */
package com.elsazo.mxbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * The app's one key-value store, over one SharedPreferences file.
 */
public final class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on each call rather than kept, so the instance can exist before
     * AppContextHolder.init; the system hands back the same object for the same file name.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("mxos", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once through
        // getString.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
