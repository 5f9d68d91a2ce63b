/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

/**
 * The lines a line chart shows.
 */
public class n {
    public final LineDataSet set;

    public n(LineDataSet set) {
        this.set = set;
    }
}
