/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.e.b;

/**
 * A data set that a pie chart shows.
 */
public interface i {
}
