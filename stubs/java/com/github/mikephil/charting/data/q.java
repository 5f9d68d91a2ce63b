/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

import c.a.a.a.e.b.i;

/**
 * The slices a pie chart shows.
 */
public class q extends k<i> {
    public final PieDataSet set;

    public q(PieDataSet set) {
        this.set = set;
    }
}
