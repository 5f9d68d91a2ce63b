/*
 * Supplies empty scroll callbacks for ViewPager, so subclasses implement only onPageSelected,
 * which stays abstract.
 */
package com.elsazo.mxos.base.listener;

import androidx.viewpager.widget.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
