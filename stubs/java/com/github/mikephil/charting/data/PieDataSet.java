/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

import c.a.a.a.e.b.i;

/**
 * The slices of a pie and how they are drawn. The list is the caller's own, so refilling it
 * changes what the chart shows on its next redraw.
 */
public class PieDataSet implements i {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    public final List<r> entries;
    public final String label;
    public int[] colors = {Color.GRAY};
    public int valueLineColor = Color.BLACK;
    public float valueTextSize = 13f;
    public float valueLineWidth = 1f;
    public float selectionShift = 12f;
    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    public float valueLinePart1OffsetPercentage = 75f;
    public float valueLinePart1Length = 0.3f;
    public float valueLinePart2Length = 0.4f;
    public boolean sliceColorAsValueLineColor;

    public PieDataSet(List<r> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void g(int valueLineColor) {
        this.valueLineColor = valueLineColor;
    }

    public void b(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void d(float valueLineWidth) {
        this.valueLineWidth = valueLineWidth;
    }

    public void c(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void b(ValuePosition position) {
        yValuePosition = position;
    }

    public void a(ValuePosition position) {
        xValuePosition = position;
    }

    public void f(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    public void e(float length) {
        valueLinePart1Length = length;
    }

    public void g(float length) {
        valueLinePart2Length = length;
    }

    public void c(boolean sliceColor) {
        sliceColorAsValueLineColor = sliceColor;
    }

    public void a(int... colors) {
        this.colors = colors;
    }
}
