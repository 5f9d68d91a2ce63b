/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.c;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Shows a slice's value as its percent of the pie.
 */
public class f {
    private final PieChart chart;

    public f(PieChart chart) {
        this.chart = chart;
    }

    public String format(float value, float total) {
        return total == 0 ? "0.0 %" : String.format(java.util.Locale.US, "%.1f %%", value * 100 / total);
    }
}
