package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library (served by no reachable registry): a chart's legend. Only whether
 * it is enabled is kept; its placement is a drawing detail the placeholder chart does not draw.
 */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setYEntrySpace(float space) {
    }
}
