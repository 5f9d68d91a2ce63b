/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package com.github.mikephil.charting.data;

/**
 * A point: x, y and the data it carries.
 */
public class m {
    private final float x;
    private final float y;
    private final Object data;

    public m(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public Object a() {
        return data;
    }

    public float c() {
        return y;
    }

    public float d() {
        return x;
    }
}
