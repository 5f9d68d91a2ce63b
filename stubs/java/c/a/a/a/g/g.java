/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.g;

import android.graphics.Paint;

/**
 * Draws a chart's data; holds the paint of its value texts.
 */
public class g {
    private final Paint values = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint a() {
        return values;
    }
}
