/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import c.a.a.a.c.e;

/**
 * A part of the chart (axis, legend, description) and its settings.
 */
public class a {
    public boolean enabled = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public float textSize = 10f;
    public int textColor = Color.BLACK;
    public int gridColor = Color.LTGRAY;
    public float gridLineWidth = 1f;
    public float granularity = 1f;
    public int labelCount = 6;
    public boolean forceLabels;
    public float[] gridDash;
    public Float axisMinimum;
    public Float axisMaximum;
    public e valueFormatter;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void c(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void a(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void c(int gridColor) {
        this.gridColor = gridColor;
    }

    public void e(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void c(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void b(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void a(int labelCount, boolean force) {
        // The count is stored as given, whereas MPAndroidChart's axis clamps a label count to
        // between 2 and 25.
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    public void d(int labelCount) {
        this.labelCount = labelCount;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public void d(float granularity) {
        this.granularity = granularity;
    }

    public void a(e valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
