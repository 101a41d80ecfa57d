package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for the chart library (served by no reachable registry): the horizontal axis, keeping
 * the formatter that labels its values. Label position and centring are drawing details the
 * placeholder chart does not draw.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private IAxisValueFormatter valueFormatter;

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }
}
