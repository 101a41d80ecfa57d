package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Stand-in for the chart library (served by no reachable registry): a bar chart view that keeps its
 * data and settings (see Chart) and draws a placeholder. It takes no touch input and highlights
 * nothing, so zoom and highlight settings do nothing.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    /**
     * Sets the bars of all series side by side per x, from fromX (see BarData.groupBars).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getBarData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void highlightValues(Object[] highlights) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }
}
