package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library (served by no reachable registry): a labelled series of entries.
 * Colour is a drawing detail the placeholder chart does not draw.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
    }
}
