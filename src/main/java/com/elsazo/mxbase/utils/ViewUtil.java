package com.elsazo.mxbase.utils;

import android.view.View;

import com.elsazo.mxbase.util.ScreenUtils;

/**
 * View helpers.
 */
public final class ViewUtil {

    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * Pads the view's top by the status bar height plus the given inset, for content under a
     * transparent status bar.
     */
    public static void setTopInset(View view, int inset) {
        if (view == null) return;
        view.setPadding(view.getPaddingLeft(), ScreenUtils.getStatusBarHeight() + inset,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
