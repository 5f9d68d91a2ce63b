/*
 * Immutable value for one calendar grid cell, pairing a date with the DayOwner that says whether
 * that day belongs to the shown month or spills over from the previous or next month.
 */
package com.elsazo.mxos.modules.calendar.model;

import org.threeten.bp.LocalDate;

import java.util.Objects;

/**
 * A day cell: its date and the month it belongs to.
 */
public final class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }

    /**
     * The day of the month.
     */
    public int getDay() {
        return date.getDayOfMonth();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when both date and owner match, so the same date shown as a trailing
        // next-month cell and as a this-month cell counts as two different cells; the owner is
        // compared by identity because it is an enum constant.
        return other instanceof CalendarDay && date.equals(((CalendarDay) other).date)
                && owner == ((CalendarDay) other).owner;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal cells always hash alike.
        return Objects.hash(date, owner);
    }
}
