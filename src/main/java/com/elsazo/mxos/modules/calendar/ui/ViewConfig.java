/*
 * Immutable set of four layout resource ids: day cell, month header, month footer and month
 * background. Two configs holding the same ids are equal and hash alike. It holds data only;
 * nothing here inflates the layouts or checks that the ids exist.
 */
package com.elsazo.mxos.modules.calendar.ui;

import androidx.annotation.LayoutRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewConfig {

    private final int dayViewRes;
    private final int monthHeaderRes;
    private final int monthFooterRes;

    public final int getDayViewRes() {
        return dayViewRes;
    }

    public final int getMonthBackgroundRes() {
        return monthBackgroundRes;
    }

    public final int getMonthFooterRes() {
        return monthFooterRes;
    }

    public final int getMonthHeaderRes() {
        return monthHeaderRes;
    }

    private final int monthBackgroundRes;

    /**
     * Arguments are stored as given with no checks, so any int, including 0, is kept.
     */
    public ViewConfig(@LayoutRes int dayViewRes, @LayoutRes int monthHeaderRes, @LayoutRes int monthFooterRes, @LayoutRes int monthBackgroundRes) {
        super();
        this.dayViewRes = dayViewRes;
        this.monthHeaderRes = monthHeaderRes;
        this.monthFooterRes = monthFooterRes;
        this.monthBackgroundRes = monthBackgroundRes;
    }

    @Override
    @NotNull
    public String toString() {
        return "ViewConfig(dayViewRes=" + this.dayViewRes + ", monthHeaderRes=" + this.monthHeaderRes + ", monthFooterRes=" + this.monthFooterRes + ", monthBackgroundRes=" + this.monthBackgroundRes + ")";
    }

    @Override
    public int hashCode() {
        // The four ids are folded in declaration order with 31 as the multiplier. Example: ids 1,
        // 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return ((this.dayViewRes * 31 + this.monthHeaderRes) * 31 + this.monthFooterRes) * 31 + this.monthBackgroundRes;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ViewConfig) {
                ViewConfig config = (ViewConfig) other;
                // All four ids must match; any single one that differs makes the configs unequal.
                if (this.dayViewRes != config.dayViewRes || this.monthHeaderRes != config.monthHeaderRes || this.monthFooterRes != config.monthFooterRes || this.monthBackgroundRes != config.monthBackgroundRes) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
