/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.a;

/**
 * How an animation runs over time.
 */
public class b {
    public static final b b_3 = new b();
}
