package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library (served by no reachable registry): one bar, at x with height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
