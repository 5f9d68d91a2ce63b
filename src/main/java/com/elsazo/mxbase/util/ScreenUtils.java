/*
 * Reads screen size and status bar height from the application context's resources, and sets a
 * view's layout size. Every method except setViewSize needs AppContextHolder.init to have run.
 */
package com.elsazo.mxbase.util;

import android.view.View;
import android.view.ViewGroup;

import com.elsazo.mxbase.helper.app.AppContextHolder;

/**
 * Screen metrics.
 */
public final class ScreenUtils {

    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, and the height is then 0.
        int id = AppContextHolder.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? AppContextHolder.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewSize(View view, int width, int height) {
        if (view == null) return;
        // Changes the view's current params in place and sets them back, so the view is laid out
        // again with the new size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
