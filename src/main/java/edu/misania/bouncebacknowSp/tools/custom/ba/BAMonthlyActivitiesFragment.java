/*
 * Shows a line chart of activities completed per month for one CustomItem. onActivityCreated
 * builds the CustomService and finds the chart, and onResume asks the service for the monthly
 * counts. The result comes back as a MonthlyCompletedActivitiesEvent to the subscriber method,
 * which stores the list and draws the chart. Because onResume repeats the request, the chart is
 * rebuilt each time the fragment resumes.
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
import edu.misania.bouncebacknowSp.events.MonthlyCompletedActivitiesEvent;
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

public class BAMonthlyActivitiesFragment extends ItemSubFragment {


    private CustomItem customItem;
    private CustomService customService;
    private LineChart chart;
    private List<CompletedActivities> monthlyActivities;

    /**
     * The framework needs a public no-argument constructor to recreate a fragment, so the item is
     * passed through newInstance instead.
     */
    public BAMonthlyActivitiesFragment() {
    }

    /**
     * Stores the item in the arguments Bundle under "item", and the framework keeps those
     * arguments when it recreates the fragment.
     */
    public static BAMonthlyActivitiesFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        BAMonthlyActivitiesFragment fragment = new BAMonthlyActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_ba_progress_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These fields are set here because the context and view exist only once the fragment is
        // attached and its view is created. onResume depends on them being set.
        this.customItem = (CustomItem) getItem();
        this.customService = new CustomService(getContext(), getAppSettings());
        this.chart = getView().findViewById(R.id.chart);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.customService.getActivitiesCompletedMonthly(this.customItem);
    }

    @Subscribe
    public void onGetCompletedActivities(MonthlyCompletedActivitiesEvent event) {
        // Events of this type can answer requests made for other items, so only an event whose
        // calling item id matches this fragment's item is used.
        if(event.getCallingItem().getItemId() == this.customItem.getItemId()) {
            this.monthlyActivities = event.getActivities();
            this.setUpChart();

        }
    }

    private void setUpChart() {
        List<Entry> values = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        // Starts at 5 so the y-axis always spans at least 0 to 5. With monthly counts 2, 7 and 3
        // the top becomes 7.
        int highestAct = 5;
        for(int i = 0; i < this.monthlyActivities.size(); i++) {
            int acts = this.monthlyActivities.get(i).getActivitiesCompleted();
            if(acts > highestAct) {
                highestAct = acts;
            }
            // The x value is the list index, not a date. The parallel dates list lets the
            // formatter turn index i back into the date of entry i.
            values.add(new Entry(i, acts));
            dates.add(this.monthlyActivities.get(i).getDate().toLocalDate());
        }
        if(values.size() > 0) {
            LineDataSet dataSet = new LineDataSet(values, getString(R.string.ba_activities_completed));
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setCircleRadius(8f);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setCircleHoleRadius(4f);

            LineData lineData = new LineData(dataSet);

            chart.setData(lineData);
            chart.setDescription(null);

            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15f, 0f, 15f, 0f);

            // Animates both axes over 3000 ms when the data appears.
            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
            chart.getLegend().setEnabled(false);

            XAxisDateFormatter formatter = new XAxisDateFormatter(dates);
            chart.getXAxis().setValueFormatter(formatter);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps x labels on whole indices, which are the only values the
            // date formatter has a date for.
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(0f);
            // For n months the axis runs from 0 to n - 1, so four months give 0 to 3. A single
            // month would give 0 to 0, so the maximum is raised to 1 in that case.
            chart.getXAxis().setAxisMaximum(this.monthlyActivities.size()-1 > 0 ? this.monthlyActivities.size()-1 : 1);

            // The right axis hides its labels but uses the same range as the left axis, so both
            // sides line up.
            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisLeft().setAxisMinimum(0f);
            chart.getAxisLeft().setAxisMaximum(highestAct);
            chart.getAxisLeft().setGranularity(1f);
            chart.getAxisRight().setAxisMinimum(0f);
            chart.getAxisRight().setAxisMaximum(highestAct);
            chart.getAxisRight().setGranularity(1f);

            Description desc = new Description();
            desc.setText(getString(R.string.ba_activities_completed));
            desc.setTextSize(20);
            desc.setXOffset(10);
            desc.setYOffset(10);

            if(getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());
                if(font != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.getAxisLeft().setTypeface(typeface);
                    chart.getXAxis().setTypeface(typeface);
                    desc.setTypeface(typeface);
                }
            }
            // Set after the typeface is applied, and it replaces the null description set earlier.
            chart.setDescription(desc);
        }
        else {
            // With an empty list no data is given to the chart, so only this text and its font and
            // color are set.
            chart.setNoDataText("You have not completed any activities yet.");

            if(getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());
                if(font != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(typeface);
                }
            }

            if(getItem().getBodyColor() != null) {
                chart.setNoDataTextColor(Color.parseColor(getItem().getBodyColor()));
            }
        }
    }
}
