/*
 * Shows short toasts with the application context from any thread.
 */
package com.elsazo.mxbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * Short toasts on the main thread; an empty text shows nothing.
 */
public final class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        if (TextUtils.isEmpty(text)) return;
        // Off the main thread, the same call is posted to the main looper, where this check passes
        // and the toast is shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> show(text));
        }
    }

    /**
     * The text is looked up first, so an empty resource string shows nothing.
     */
    public static void show(int resId) {
        show(ResUtil.getString(resId));
    }
}
