/*
 * Draws a line chart of completed activities per week for a CustomItem, one point per week. Setup
 * happens in onActivityCreated, and each onResume asks CustomService for the weekly totals. The
 * answer comes back as a WeeklyCompletedActivitiesEvent delivered to the subscriber method, which
 * ignores events for other items and then rebuilds the chart. An empty result instead shows a
 * no-data message styled with the item's body font and color.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.WeeklyCompletedActivitiesEvent;
import edu.misania.bouncebacknowSp.models.CompletedActivities;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.XAxisDateFormatter;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemSubFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;

public class BAWeeklyActivitiesFragment extends ItemSubFragment {
    /**
     * The latest weekly totals received for this item, replaced on each matching event.
     */
    private List<CompletedActivities> weeklyActivities;
    private LineChart chart;
    private CustomService customService;

    private CustomItem customItem;

    public static BAWeeklyActivitiesFragment newInstance(Item item) {

        // pass the items as a bundle to the fragment
        Bundle args = new Bundle();
        // Arguments are kept by the framework when the fragment is recreated, unlike fields set on
        // the instance.
        args.putSerializable("item", item);
        BAWeeklyActivitiesFragment fragment = new BAWeeklyActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_progress_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires getItem to return a CustomItem, which the service request and the
        // event check below use.
        customItem = (CustomItem) getItem();

        // create new instance of the custom service so we can use it to pull data
        customService = new CustomService(getContext(), getAppSettings());

        // assign view elements
        chart = getView().findViewById(R.id.chart);
    }

    /**
     * The request is sent on every resume, so returning to the screen reloads the totals.
     */
    @Override public void onResume() {
        super.onResume();

        // request the weekly completed activities; the result arrives in onGetCompletedActivities
        customService.getActivitiesCompletedWeekly(customItem);
    }

    /**
     * EventBus calls this only while this object is registered; the item id check keeps totals
     * fetched for another item off this chart.
     */
    @Subscribe public void onGetCompletedActivities(WeeklyCompletedActivitiesEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            weeklyActivities = event.getActivities();
            setUpChart();
        }
    }

    private void setUpChart() {
        List<Entry> entries = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        // make sure the max value isn't 0 so that the lines show up on the chart
        int maxValue = 5;
        // The last x index, since points sit at x = 0 to size - 1; four weeks give 3.
        int xAxisCount = weeklyActivities.size() - 1;

        // make sure the x axis count isn't 0 so that the graph doesn't go crazy
        if (xAxisCount <= 0) {
            // With one week the axis runs from 0 to 1 and the single point sits at its left edge;
            // with none this value goes unused because no entries exist.
            xAxisCount = 1;
        }

        for (int i = 0; i < weeklyActivities.size(); i ++) {
            int activities = weeklyActivities.get(i).getActivitiesCompleted();
            // The y axis top is the larger of 5 and the highest weekly count: counts 2, 7, 3 give
            // 7, while counts 0, 1 give 5.
            if (activities > maxValue) {
                maxValue = activities;
            }
            // x is the week's index in the list and y its completed count.
            entries.add(new Entry(i, activities));

            // Filled in the same order as entries, so dates.get(i) is the date of the point at x =
            // i, which is what the axis formatter receives.
            dates.add(weeklyActivities.get(i).getDate().toLocalDate());
        }

        // Entries are empty only when the service returned no weeks; then no data set is built and
        // the else branch sets the no-data text.
        if (entries.size() > 0) {
            LineDataSet dataSet = new LineDataSet(entries, getString(R.string.ba_activities_completed));
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // A circle radius of 8 with a hole radius of 4 draws ring-shaped points in the primary
            // color; values and highlights are hidden.
            dataSet.setCircleRadius(8);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setCircleHoleRadius(4);
            LineData lineData = new LineData(dataSet);
            chart.setData(lineData);

            chart.setDescription(null);
            // Dragging and scaling are off so the fixed axis ranges set below stay in view.
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15, 0, 15, 0);
            // Both axes animate over 3000 ms.
            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
            chart.getLegend().setEnabled(false);

            // chart render data
            chart.getXAxis().setValueFormatter(new XAxisDateFormatter(dates));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps x labels on whole indices, one per week, and y labels on whole
            // counts.
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(0f);
            // With the minimum of 0, this fixes the x range to the point indices computed above.
            chart.getXAxis().setAxisMaximum(xAxisCount);

            chart.getAxisRight().setDrawLabels(false);

            chart.getAxisLeft().setAxisMinimum(0f);
            chart.getAxisLeft().setAxisMaximum(maxValue);
            chart.getAxisLeft().setGranularity(1f);

            // The right axis gets the same range as the left, though its labels are hidden above.
            chart.getAxisRight().setAxisMinimum(0f);
            chart.getAxisRight().setAxisMaximum(maxValue);
            chart.getAxisRight().setGranularity(1f);

            // This description replaces the null one set earlier and takes the body font when one
            // resolves.
            Description description = new Description();
            description.setText(getString(R.string.ba_activities_completed));
            description.setTextSize(20f);
            description.setXOffset(10);
            description.setYOffset(10);

            // set the style on the text based on the item's properties
            if (getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());
                if (font != null) {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.getAxisLeft().setTypeface(tf);
                    chart.getXAxis().setTypeface(tf);
                    description.setTypeface(tf);
                }
            }

            chart.setDescription(description);
        } else {
            // set the text for when there's no data in the chart
            chart.setNoDataText("You have not completed any activities yet.");
            // set the style on the text based on the item's properties
            if (getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());
                if (font != null) {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(tf);
                }
            }
            if (getItem().getBodyColor() != null) {
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                chart.setNoDataTextColor(Color.parseColor(getItem().getBodyColor()));
            }
        }
    }
}
