package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library (served by no reachable registry): one point of a chart, x and y.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /**
     * Moved by BarData.groupBars, which places grouped bars side by side.
     */
    void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
