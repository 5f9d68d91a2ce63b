/*
 * Looks up strings and colours by resource id through the application context, so callers need no
 * context of their own.
 */
package com.elsazo.mxbase.utils;

import androidx.core.content.ContextCompat;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * Strings and colours from the app's resources.
 */
public final class ResUtil {

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextHolder.getContext(), resId);
    }
}
