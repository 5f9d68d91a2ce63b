/*
 * Writes info and debug lines to the Android log, under a fixed tag or a given one.
 */
package com.elsazo.mxbase.utils;

import android.util.Log;

/**
 * Logging; a null message is logged as "null".
 */
public final class LogUtil {

    /**
     * The tag used by the one-argument log.
     */
    private static final String TAG = "mxos";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
