package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library (served by no reachable registry): the series of a bar chart.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
