/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

/**
 * A slice: its value and label.
 */
public class r {
    public final float value;
    public final String label;

    public r(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
