package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library (served by no reachable registry): a vertical axis. Labels, grid
 * lines and top space are drawing details the placeholder chart does not draw.
 */
public class YAxis extends AxisBase {

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setSpaceTop(float percent) {
    }
}
