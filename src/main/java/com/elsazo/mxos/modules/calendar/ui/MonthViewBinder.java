/*
 * Callback pair for month-level views: build a ViewContainer holder from a view, then bind one
 * CalendarMonth to it.
 */
package com.elsazo.mxos.modules.calendar.ui;

import android.view.View;

import com.elsazo.mxos.modules.calendar.model.CalendarMonth;

import org.jetbrains.annotations.NotNull;

public interface MonthViewBinder<T extends ViewContainer> {

    @NotNull
    T createHolder(@NotNull View view);

    void bindMonth(@NotNull T container, @NotNull CalendarMonth month);
}
