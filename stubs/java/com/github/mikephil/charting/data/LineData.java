package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library (served by no reachable registry): the series of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
