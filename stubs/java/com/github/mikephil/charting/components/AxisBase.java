package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library (served by no reachable registry): an axis, keeping the range and
 * label step it is given.
 */
public abstract class AxisBase extends ComponentBase {

    private float axisMinimum;
    private float axisMaximum;
    private float granularity;

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}
