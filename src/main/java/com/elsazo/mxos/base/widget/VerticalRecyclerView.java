/*
 * A RecyclerView that stops intercepting a gesture once the finger has moved mostly sideways by
 * more than the touch slop. That leaves horizontal swipes to its children while vertical drags
 * still reach RecyclerView's own scrolling. The down position is stored on ACTION_DOWN, and each
 * ACTION_MOVE is measured against it.
 */
package com.elsazo.mxos.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that does not intercept horizontal drags
 */
public class VerticalRecyclerView extends RecyclerView {
    /**
     * The system's scaled touch slop in pixels. It is set in every constructor before any touch
     * can arrive.
     */
    private int touchSlop;
    /**
     * Taken from ACTION_DOWN only, so every move measures total travel from the start of the
     * gesture, not the step since the previous move.
     */
    private float downX;
    private float downY;

    public VerticalRecyclerView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                // Example: slop 24, down at (100,100), move to (140,110). Then deltaX 40 exceeds
                // deltaY 10 and the slop, so false is returned and super never sees that move.
                if ((Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > touchSlop)) {
                    return false;
                }
                break;
        }

        // Down, vertical or small moves, and every other action fall through to RecyclerView's
        // normal interception.
        return super.onInterceptTouchEvent(event);
    }
}
