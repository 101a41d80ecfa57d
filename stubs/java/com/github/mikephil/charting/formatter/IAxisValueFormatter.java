package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for the chart library (served by no reachable registry): turns a value into its label.
 * The axis is null when the value labels a bar rather than an axis.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
