/*
 * A full-size frame holding one centered ProgressBar that starts hidden; the show methods set its
 * background and make it visible, and hide takes it out of layout.
 */
package com.elsazo.mxos.modules.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * A spinner over the screen while something loads: on a clear or a dimmed background.
 */
public class LoadingFrame extends FrameLayout {

    public LoadingFrame(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so touches on the visible frame stop here and do not reach the views beneath
        // it.
        setClickable(true);
        setVisibility(GONE);
    }

    public void showLoading() {
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(VISIBLE);
    }

    public void showDarkLoading() {
        setBackgroundColor(0x66000000);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
