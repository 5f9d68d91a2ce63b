/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

import c.a.a.a.c.f;

/**
 * A chart's data and how its values are written.
 */
public class k<T> {
    public f valueFormatter;

    public void a(f valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
