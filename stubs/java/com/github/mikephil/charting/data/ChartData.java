package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the chart library (served by no reachable registry): the series a chart shows.
 */
public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Entries over all series.
     */
    public int getEntryCount() {
        int count = 0;
        for (T dataSet : dataSets) {
            count += dataSet.getEntries().size();
        }
        return count;
    }
}
