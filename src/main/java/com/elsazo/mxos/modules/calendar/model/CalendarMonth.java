/*
 * Holds one month of a calendar grid: the YearMonth it shows and its cells as a list of weeks,
 * each week a list of CalendarDay. The week list is stored and returned as the same reference that
 * was passed in.
 */
package com.elsazo.mxos.modules.calendar.model;

import org.threeten.bp.YearMonth;

import java.util.List;

/**
 * A month and its weeks of day cells.
 */
public final class CalendarMonth {
    private final YearMonth yearMonth;
    private final List<List<CalendarDay>> weekDays;

    public CalendarMonth(YearMonth yearMonth, List<List<CalendarDay>> weekDays) {
        this.yearMonth = yearMonth;
        this.weekDays = weekDays;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    public int getYear() {
        return yearMonth.getYear();
    }

    /**
     * 1 to 12.
     */
    public int getMonth() {
        return yearMonth.getMonthValue();
    }

    public List<List<CalendarDay>> getWeekDays() {
        return weekDays;
    }
}
