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

    public long elapsed() {
        return elapsedMillis();
    }

    public long getElapsed() {
        return elapsedMillis();
    }

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }

    public void restart() {
        reset();
    }

    public void start() {
        reset();
    }
}
