package com.elsazo.mxos.modules.calendar.model;

/**
 * Which months show the days of the previous month before their first day.
 */
public enum InDateStyle {
    ALL_MONTHS, FIRST_MONTH, NONE
}
