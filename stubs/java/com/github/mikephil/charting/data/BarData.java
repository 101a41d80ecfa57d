package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Stand-in for the chart library (served by no reachable registry): the series of a bar chart,
 * with the bar width and the formatter for the bars' value labels. Highlighting and the labels'
 * typeface and size are drawing details the placeholder chart does not draw.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;
    private IAxisValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Width of one group: a bar and a bar space per series, plus the group space.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSets().size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th entry of every series side by side in group i, which starts at
     * fromX + i × group width: half the group space, then one slot of bar width + bar space per
     * series, each bar centred in its slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        List<BarDataSet> dataSets = getDataSets();
        for (int set = 0; set < dataSets.size(); set++) {
            List<BarEntry> entries = dataSets.get(set).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * groupWidth + groupSpace / 2f + (set + 0.5f) * (barWidth + barSpace));
            }
        }
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueTextSize(float size) {
    }
}
