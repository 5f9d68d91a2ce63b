/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.c;

/**
 * Axis labels by index.
 */
public class e {
    private String[] values = new String[0];

    public void a(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    /**
     * The label at the index, or "" past the ends.
     */
    public String label(int index) {
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
