package com.elsazo.mxbase;

import android.os.SystemClock;

/**
 * A stopwatch: it runs from its creation or from the last reset.
 */
public class BackPressTimer {

    private long start = SystemClock.elapsedRealtime();

    public long elapsedMillis() {
        return SystemClock.elapsedRealtime() - start;
    }

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }
}
