package com.elsazo.mxos.modules.calendar.model;

/**
 * The month a cell's day belongs to, relative to the month the cell is shown in.
 */
public enum DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
