/*
 * ViewPager whose swiping is switched on and off by a flag, and whose single-argument page changes
 * never animate. While the flag is off, both touch hooks return false, so the pager neither takes
 * gestures from its children nor scrolls itself.
 */
package com.elsazo.mxos.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {

    /**
     * Off by default: swipes are ignored until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public ScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false keeps the touch stream with child views even during horizontal drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces every page change made through this overload to skip the smooth scroll.
        super.setCurrentItem(item, false);
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
