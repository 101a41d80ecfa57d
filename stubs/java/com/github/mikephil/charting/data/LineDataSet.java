package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library (served by no reachable registry): the series of a line chart.
 * Circles, value labels and highlighting are drawing details the placeholder chart does not draw.
 */
public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
