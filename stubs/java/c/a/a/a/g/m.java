/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.g;

import android.graphics.Paint;

/**
 * Draws a pie chart; also holds the paint of the slice labels.
 */
public class m extends g {
    private final Paint labels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint d() {
        return labels;
    }
}
