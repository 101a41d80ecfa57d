/*
 * Draws a grouped bar chart that sets a sleep-quality percentage beside a target bar for each
 * sleep summary from the parent SleepSummaryFragment. onActivityCreated runs init first, which
 * finds the chart, picks the body typeface and sets chart and legend options. It then runs
 * setUpChart, which turns the summaries into two data sets with one pair of bars per summary and
 * lays them side by side. Both steps share the barChart and typeface fields, so init must come
 * first. The data and the item arrive only through the parent fragment, so this chart works only
 * when nested inside a SleepSummaryFragment.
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
import com.github.mikephil.charting.formatter.PercentFormatter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.SleepSummary;
import edu.misania.bouncebacknowSp.tools.custom.XAxisDateFormatter;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class SleepSummaryQualityChart extends Fragment {

    private BarChart barChart;
    /**
     * Body font when Font.fromId resolves the item's body font id, else Typeface.DEFAULT; used by
     * the legend, the axis labels and the value labels.
     */
    private Typeface typeface;

    public SleepSummaryQualityChart() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle stays empty, because the chart reads everything from the parent
     * fragment when it is set up.
     */
    public static SleepSummaryQualityChart newInstance() {
        Bundle args = new Bundle();

        SleepSummaryQualityChart fragment = new SleepSummaryQualityChart();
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

        // setUpChart reads the barChart and typeface fields that init assigns. getView() is
        // non-null here because onCreateView has already returned the inflated layout.
        init();

        setUpChart();

    }

    private void init() {
        barChart = getView().findViewById(R.id.chart);
        typeface = Typeface.DEFAULT;

        // getItem() reaches the item through the parent fragment, so the font lookup has the same
        // hosting requirement as the chart data.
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
        // Null clears every highlight; with tap and full-bar highlighting turned off, the bars
        // stay unmarked.
        barChart.highlightValues(null);

        //Setting up the legend
        barChart.getLegend().setEnabled(true);
        barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        barChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        barChart.getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is drawn inside the plot area at the top right, 10 units in from each edge,
        // with one entry per row and no extra gap.
        barChart.getLegend().setDrawInside(true);
        barChart.getLegend().setYOffset(10f);
        barChart.getLegend().setXOffset(10f);
        barChart.getLegend().setYEntrySpace(0f);
        barChart.getLegend().setTypeface(typeface);
    }

    private void setUpChart() {
        List<BarEntry> targetQualityEntries = new ArrayList<>();
        List<BarEntry> qualityEntries = new ArrayList<>();
        List<LocalDate> dateEntries = new ArrayList<>();
        List<SleepSummary> sleepSummaries = getSleepSummaries();
        BarDataSet qualityDataSet;
        BarDataSet targetQualityDataSet;


        // Each entry's x value is the summary's list index, and groupBars later moves it, so the
        // index only fixes the order. An empty list gives empty data sets and an axis maximum of
        // 0.
        for (int i = 0; i < sleepSummaries.size(); i++) {
            float value = i;
            // The target bar is target hours times 10, e.g. a target of 8 hours gives 80, which
            // PercentFormatter labels as a percentage.
            targetQualityEntries.add(new BarEntry(value, sleepSummaries.get(i).getTargetHours().floatValue()*10));
            // Quality is sleep hours divided by bed hours, times 100, e.g. 6 asleep of 8 in bed
            // gives 0.75 * 100 = 75. A bed-hours value of 0 makes the float division yield
            // Infinity or NaN.
            qualityEntries.add(new BarEntry(value, (sleepSummaries.get(i).getSleepHours().floatValue() / sleepSummaries.get(i).getBedHours().floatValue())*100));
            dateEntries.add(sleepSummaries.get(i).getRecordedDate());
        }

        targetQualityDataSet = new BarDataSet(targetQualityEntries, getString(R.string.sleep_chart_target_quality));
        qualityDataSet = new BarDataSet(qualityEntries, getString(R.string.sleep_chart_quality));

        targetQualityDataSet.setColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        qualityDataSet.setColor(ContextCompat.getColor(getContext(),R.color.lightGray));

        // The data set order fixes the bar order inside each group and the legend order: the
        // quality bar is on the left, the target bar on the right.
        BarData chartData = new BarData(qualityDataSet, targetQualityDataSet);
        chartData.setHighlightEnabled(false);
        chartData.setValueFormatter(new PercentFormatter());
        chartData.setValueTypeface(typeface);
        chartData.setValueTextSize(12);

        //Add the entry data set to the chart and display it
        barChart.setData(chartData);

        //Group the two data sets side by side for each date
        int groupCount = sleepSummaries.size();
        barChart.getBarData().setBarWidth(0.4f);
        barChart.getXAxis().setAxisMinimum(0f);
        // With bar width 0.4, bar space 0.06 and group space 0.08, each group is 2 * (0.4 + 0.06)
        // + 0.08 = 1.0 wide. The axis therefore runs from 0 to the summary count, e.g. 0 to 7 for
        // seven summaries, one unit per date.
        barChart.getXAxis().setAxisMaximum(barChart.getBarData().getGroupWidth(0.08f, 0.06f) * groupCount);
        // Uses the same spacing as the axis maximum and comes after setBarWidth; it rewrites the
        // entry x values so that group i spans i to i + 1.
        barChart.groupBars(0f, 0.08f, 0.06f);
        barChart.getXAxis().setValueFormatter(new XAxisDateFormatter(dateEntries));
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The labels sit in the middle of each 1-wide group, and the formatter gets the dates in
        // the same index order as the entries.
        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setTypeface(typeface);
        barChart.getAxisLeft().setGranularityEnabled(true);
        barChart.getAxisLeft().setGranularity(1.0f);
        barChart.getAxisLeft().setAxisMinimum(0f);
        // Leaves 20 percent headroom above the tallest bar, while the axis starts at 0.
        barChart.getAxisLeft().setSpaceTop(20);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setTypeface(typeface);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisRight().setDrawGridLines(false);
        // Both axes animate over 3000 ms with a bounce-in easing.
        barChart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
    }

    private List<SleepSummary> getSleepSummaries() {
        // Any parent other than SleepSummaryFragment fails the cast with ClassCastException. With
        // no parent at all, the cast yields null and the call throws NullPointerException.
        return ((SleepSummaryFragment)getParentFragment()).getSleepSummaries();
    }

    private Item getItem() {
        return ((SleepSummaryFragment)getParentFragment()).getItem();
    }
}
