/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one line and how it is drawn.
 */
public class LineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    public final List<m> entries;
    public final String label;
    public int color = Color.BLACK;
    public int highlightColor = Color.BLACK;
    public float lineWidth = 1f;
    public float highlightLineWidth = 1f;
    public boolean drawValues = true;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawHorizontalHighlight = true;
    public boolean drawVerticalHighlight = true;
    public boolean drawFilled;
    public Drawable fill;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<m> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void a(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /**
     * Drops the colours set so far, back to the default.
     */
    public void J0() {
        color = Color.BLACK;
    }

    public void f(int color) {
        this.color = color;
    }

    public void d(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void f(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void b(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void a(Mode mode) {
        this.mode = mode;
    }

    public void c(boolean drawHorizontalHighlight) {
        this.drawHorizontalHighlight = drawHorizontalHighlight;
    }

    public void d(boolean drawVerticalHighlight) {
        this.drawVerticalHighlight = drawVerticalHighlight;
    }

    public void h(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void c(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }

    public void e(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void a(Drawable fill) {
        this.fill = fill;
    }
}
