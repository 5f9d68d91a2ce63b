/*
 * Converts dp to pixels with the display density of the application context.
 */
package com.elsazo.mxbase.utils;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * dp to px with the screen's density.
 */
public final class DensityUtil {

    public static float dpToPx(float dp) {
        return dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dp2px(float dp) {
        return Math.round(dpToPx(dp));
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
