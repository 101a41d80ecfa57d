package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Stand-in for the chart library (served by no reachable registry): labels a value that already is
 * a percentage with one decimal and a percent sign, e.g. 87.5 → "87.5 %".
 */
public class PercentFormatter implements IAxisValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + " %";
    }
}
