/*
 * Draws a grouped bar chart of hours asleep beside hours in bed for each sleep summary supplied by
 * the parent SleepSummaryFragment. onActivityCreated calls init to find the chart, pick the body
 * typeface and configure interaction and the legend. It then calls setUpChart to build the two
 * data sets and lay them out with one group per summary. The barChart and typeface fields are
 * written by init and read by setUpChart, so that order is required. It shares the layout and
 * chart id with the quality chart; only the plotted values, the labels and the value formatter
 * differ.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.SleepSummary;
import edu.misania.bouncebacknowSp.tools.custom.XAxisDateFormatter;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class SleepSummaryTimeChart extends Fragment {

    private BarChart barChart;
    /**
     * Typeface.DEFAULT unless the parent's item names a body font that Font.fromId resolves;
     * shared by the legend, the axes and the value labels.
     */
    private Typeface typeface;

    public SleepSummaryTimeChart() {
        // Required empty public constructor
    }

    /**
     * No arguments are stored; the summaries and the item come from the parent fragment when the
     * chart is built.
     */
    public static SleepSummaryTimeChart newInstance() {
        Bundle args = new Bundle();

        SleepSummaryTimeChart fragment = new SleepSummaryTimeChart();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_sleep_summary_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before setUpChart, which uses the chart and typeface assigned here.
        init();

        setUpChart();

    }

    private void init() {
        barChart = getView().findViewById(R.id.chart);
        typeface = Typeface.DEFAULT;

        // The item is reached through the parent fragment, so the font lookup needs the same
        // SleepSummaryFragment parent as the data does.
        Font font = Font.fromId(getItem().getBodyFontId());
        if(font != null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
        }

        barChart.setDescription(null);
        barChart.setNoDataText(getString(R.string.no_data_avaliable));
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setHighlightPerTapEnabled(false);
        // Null clears all highlights; with per-tap highlighting off, taps do not mark bars.
        barChart.highlightValues(null);

        //Setting up the legend
        barChart.getLegend().setEnabled(true);
        barChart.getLegend().setTypeface(typeface);
        barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        barChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        barChart.getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is placed inside the plot at the top right, 10 units from the edges, with
        // entries stacked vertically.
        barChart.getLegend().setDrawInside(true);
        barChart.getLegend().setYOffset(10f);
        barChart.getLegend().setXOffset(10f);
        barChart.getLegend().setYEntrySpace(0f);
    }

    private void setUpChart() {
        List<BarEntry> timeInBedEntries = new ArrayList<>();
        List<BarEntry> timeAsleepEntries = new ArrayList<>();
        List<LocalDate> dateEntries = new ArrayList<>();
        List<SleepSummary> sleepSummaries = getSleepSummaries();
        BarDataSet timeInBedDataSet;
        BarDataSet timeAsleepDataSet;


        // The list index becomes each entry's x value before grouping. Both sets get exactly one
        // entry per summary, so group i always pairs the two bars of the same summary.
        for (int i = 0; i < sleepSummaries.size(); i++) {
            float value = i;
            // Hours are plotted without scaling, e.g. 7.5 hours in bed and 6 asleep give bars of
            // height 7.5 and 6.
            timeInBedEntries.add(new BarEntry(value, sleepSummaries.get(i).getBedHours().floatValue()));
            timeAsleepEntries.add(new BarEntry(value, sleepSummaries.get(i).getSleepHours().floatValue()));
            dateEntries.add(sleepSummaries.get(i).getRecordedDate());
        }

        timeInBedDataSet = new BarDataSet(timeInBedEntries, getString(R.string.sleep_chart_time_in_bed));
        timeAsleepDataSet = new BarDataSet(timeAsleepEntries, getString(R.string.sleep_chart_time_asleep));

        timeInBedDataSet.setColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        timeAsleepDataSet.setColor(ContextCompat.getColor(getContext(),R.color.lightGray));

        // The asleep set comes first, so in each group its bar sits left of the in-bed bar and the
        // legend lists it first.
        BarData chartData = new BarData(timeAsleepDataSet, timeInBedDataSet);
        chartData.setHighlightEnabled(false);
        chartData.setValueFormatter(new LargeValueFormatter());
        chartData.setValueTypeface(typeface);
        chartData.setValueTextSize(12);

        //Add the entry data set to the chart and display it
        barChart.setData(chartData);

        //Group the two data sets side by side for each date
        int groupCount = sleepSummaries.size();
        barChart.getBarData().setBarWidth(0.4f);
        barChart.getXAxis().setAxisMinimum(0f);
        // Each group is 2 * (0.4 + 0.06) + 0.08 = 1.0 wide, so the axis maximum equals the number
        // of summaries, e.g. 5 summaries give a range from 0 to 5.
        barChart.getXAxis().setAxisMaximum(barChart.getBarData().getGroupWidth(0.08f, 0.06f) * groupCount);
        // Moves the entries so that group i covers i to i + 1 from x = 0; the spacing arguments
        // must match the ones used for the axis maximum.
        barChart.groupBars(0f, 0.08f, 0.06f);
        barChart.getXAxis().setValueFormatter(new XAxisDateFormatter(dateEntries));
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The labels are centered under each group, and granularity 1 keeps one label step per
        // group, matching one date per index in dateEntries.
        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setTypeface(typeface);
        barChart.getAxisLeft().setGranularityEnabled(true);
        barChart.getAxisLeft().setGranularity(1.0f);
        barChart.getAxisLeft().setAxisMinimum(0f);
        // Adds 20 percent room above the highest bar, with the axis fixed to start at 0 hours.
        barChart.getAxisLeft().setSpaceTop(20);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setTypeface(typeface);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisRight().setDrawGridLines(false);
        // A three-second bounce-in animation runs on both axes.
        barChart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
    }

    private List<SleepSummary> getSleepSummaries() {
        // Needs a SleepSummaryFragment parent: any other parent fails the cast, and no parent
        // leads to a NullPointerException.
        return ((SleepSummaryFragment)getParentFragment()).getSleepSummaries();
    }

    private Item getItem() {
        return ((SleepSummaryFragment)getParentFragment()).getItem();
    }
}
