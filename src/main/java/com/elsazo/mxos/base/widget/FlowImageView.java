/*
 * An image view the user can drag, positioned through its left and top margins and kept inside the
 * screen. The touch listener records where the finger lands inside the view on down. On move and
 * up, once the press has lasted over 100 ms, updatePosition turns the finger's screen point into
 * clamped margins. The latest margins are also written to static fields shared by every instance,
 * so restoreMargins can put a view created later where the last drag left off. Nothing moves
 * unless the layout params are MarginLayoutParams.
 */
package com.elsazo.mxos.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.elsazo.mxbase.BackPressTimer;
import com.elsazo.mxbase.util.ScreenUtils;
import com.elsazo.mxbase.utils.DensityUtil;

/**
 * image view that can be dragged around and stays inside the screen bounds
 */
public class FlowImageView extends AppCompatImageView {

    /**
     * Static, so shared by all instances. It is computed once at class load as 66 dp in from the
     * screen's right edge and 120 dp from the top, and is overwritten by each applied drag.
     */
    public static int marginLeft = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(66), marginTop = DensityUtil.dp2px(120);

    /**
     * downX/downY are the touch point inside the view at ACTION_DOWN. rawX/rawY are the current
     * screen point with the status bar removed, so rawX - downX is where the view's left edge
     * should go.
     */
    private float downX, downY, rawX, rawY;
    private BackPressTimer pressTimer = new BackPressTimer();

    public FlowImageView(Context context) {
        this(context, null);
    }

    /**
     * Clamps the new position to the screen. Example: screen width 1080, view width 150, rawX
     * 1100, downX 30 gives left 1070. Since 1070 + 150 > 1080, left becomes 930.
     */
    private void updatePosition() {
        int left, top;
        left = (int) (rawX - downX);
        top = (int) (rawY - downY);
        if (left < 0) {
            left = 0;
        } else if (left + getMeasuredWidth() > ScreenUtils.getScreenWidth()) {
            left = ScreenUtils.getScreenWidth() - getMeasuredWidth();
        }
        if (top < 0) {
            top = 0;
        } else if (top + getMeasuredHeight() > ScreenUtils.getScreenHeight()) {
            top = ScreenUtils.getScreenHeight() - getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With other layout param types, neither the view nor the static position changes.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.leftMargin = left;
            margin.topMargin = top;
            marginLeft = left;
            marginTop = top;
            setLayoutParams(lp);
        }
    }

    public static int getMarginLeft() {
        return marginLeft;
    }

    public static int getMarginTop() {
        return marginTop;
    }

    public FlowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FlowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener((v, event) -> {
            rawX = event.getRawX();
            // The status bar height is subtracted so rawY - downY gives a top margin measured
            // below the status bar.
            rawY = event.getRawY() - ScreenUtils.getStatusBarHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Restarts the timer that the move and up branches compare against 100 ms.
                    pressTimer.reset();
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves only once pressTimer.elapsedMillis() is over 100, so a quick tap does not
                    // nudge the view.
                    if (pressTimer.elapsedMillis() > 100) updatePosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 100 ms of the press leaves the view where it was.
                    if (pressTimer.elapsedMillis() > 100) updatePosition();
                    downX = downY = 0;
                    break;
            }
            // Returning false lets the view's own onTouchEvent handle each event as well, such as
            // a click listener.
            return false;
        });
    }

    /**
     * restore margins from static variables
     */
    public void restoreMargins() {
        // Applies the last dragged position, held in the statics, to this instance. It does
        // nothing without margin layout params.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.leftMargin = marginLeft;
            margin.topMargin = marginTop;
            setLayoutParams(lp);
        }
    }
}
