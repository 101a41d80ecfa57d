package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Stand-in for the chart library (served by no reachable registry): labels a value with at most
 * two decimals, shortened by thousands with a suffix, e.g. 7.5 → "7.5", 1500 → "1.5k",
 * 2000000 → "2m", 3000000000 → "3b".
 */
public class LargeValueFormatter implements IAxisValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b"};

    private final DecimalFormat format = new DecimalFormat("0.##");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        double shortened = value;
        int suffix = 0;
        while (Math.abs(shortened) >= 1000 && suffix < SUFFIXES.length - 1) {
            shortened /= 1000;
            suffix++;
        }
        return format.format(shortened) + SUFFIXES[suffix];
    }
}
