/*
 * Callback pair for day cells: build a ViewContainer holder for a view, then fill it for one
 * CalendarDay.
 */
package com.elsazo.mxos.modules.calendar.ui;

import android.view.View;

import com.elsazo.mxos.modules.calendar.model.CalendarDay;

import org.jetbrains.annotations.NotNull;

public interface DayViewBinder<T extends ViewContainer> {

    @NotNull
    T createHolder(@NotNull View view);

    void bindDay(@NotNull T container, @NotNull CalendarDay day);
}
