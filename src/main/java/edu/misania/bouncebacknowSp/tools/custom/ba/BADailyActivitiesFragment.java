/*
 * Draws the current item's daily count of completed activities as a line chart, or shows a no-data
 * message when there are none. onActivityCreated resolves the item, builds the CustomService and
 * finds the chart view, and each onResume then asks the service for the daily counts. When a
 * DailyCompletedActivitiesEvent for this same item reaches the EventBus handler, it stores the
 * list and setUpChart rebuilds the chart from it, using the item's body font and color where they
 * are set. The stored list is the only state passed from the handler to setUpChart.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.DailyCompletedActivitiesEvent;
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

public class BADailyActivitiesFragment extends ItemSubFragment {

    private CustomItem customItem;
    private CustomService customService;

    /**
     * Latest list delivered by onGetCompletedActivities, plotted in list order; it stays null
     * until the first matching event arrives.
     */
    private List<CompletedActivities> dailyActivities;

    private Typeface typeface;

    private LineChart chart;


    /**
     * Stores the item as a serializable argument under the "item" key, so it is kept with the
     * fragment's arguments when the fragment is recreated.
     */
    public static BADailyActivitiesFragment newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        BADailyActivitiesFragment fragment = new BADailyActivitiesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_progress_graph, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast needs the item to be a CustomItem; any other Item type throws
        // ClassCastException here.
        customItem = (CustomItem) getItem();

        customService = new CustomService(getContext(), getAppSettings());

        // getView is non-null at this point because onCreateView has already inflated the layout
        // that holds the chart.
        chart = getView().findViewById(R.id.chart);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen requests fresh counts; customItem and
        // customService are already set because onActivityCreated comes before onResume.
        customService.getActivitiesCompletedDaily(customItem);
    }

    @Subscribe
    public void onGetCompletedActivities(DailyCompletedActivitiesEvent event) {
        // Events raised for other items are ignored, so only the fragment whose item id matches
        // redraws its chart.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            dailyActivities = event.getActivities();

            setUpChart();
        }
    }

    /**
     * Turns dailyActivities into one chart point per day, with the list index as x and the
     * completed count as y, then sizes both axes from the data.
     */
    private void setUpChart() {
        List<Entry> entries = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();

        // Last x index, clamped to at least 1 so the x axis never has a zero-width range: one day
        // gives 0, raised to 1, so the axis spans 0 to 1, while four days give 3. An empty list
        // gives -1, but then the no-data branch runs and max is not used.
        int max = dailyActivities.size() - 1;

        if (max <= 0) {
            max = 1;
        }

        // Start axis at 5 (the min will be 0)
        int maxCompleted = 5;

        for (int i = 0; i < dailyActivities.size(); i++) {
            int activitiesCompleted = dailyActivities.get(i).getActivitiesCompleted();

            // Holds the max number of completed activities that has
            // been recorded by the user
            if (activitiesCompleted > maxCompleted) {
                maxCompleted = activitiesCompleted;
            }

            // dates grows in step with entries, so the formatter can label x position i with the
            // date of entry i.
            entries.add(new Entry(i, activitiesCompleted));
            dates.add(dailyActivities.get(i).getDate().toLocalDate());
        }

        // With no entries, all chart setup is skipped and only the no-data message is configured.
        if (entries.size() > 0) {
            LineDataSet dataSet = new LineDataSet(entries, "Activities Completed");
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setCircleRadius(8F);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setCircleHoleRadius(4F);

            LineData data = new LineData(dataSet);

            chart.setData(data);

            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15,0,15,0);
            // Both axes animate over 3000 ms each time this runs, which is after every matching
            // event.
            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
            chart.getLegend().setEnabled(false);

            // Dates along the bottom axis, one label per entry
            chart.getXAxis().setValueFormatter(new XAxisDateFormatter(dates));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(0F);
            chart.getXAxis().setAxisMaximum(max);

            // Hides the right axis labels
            chart.getAxisRight().setDrawLabels(false);

            // The y axis runs from 0 to maxCompleted, which is never below 5: counts 2, 7 and 3
            // give a top of 7, and counts that are all under 5 still give 5.
            chart.getAxisLeft().setAxisMinimum(0F);
            chart.getAxisLeft().setAxisMaximum(maxCompleted);
            chart.getAxisLeft().setGranularity(1f); // interval 1

            chart.getAxisRight().setAxisMinimum(0F);
            chart.getAxisRight().setAxisMaximum(maxCompleted);
            chart.getAxisRight().setGranularity(1f); // interval 1

            Description description = new Description();
            description.setText(getString(R.string.ba_activities_completed));
            description.setTextSize(20F);
            description.setXOffset(10F);
            description.setYOffset(10F);

            // The body font is applied only when the item names one and Font.fromId resolves it;
            // otherwise the axis and description keep the chart's default typeface.
            if (getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());

                if (font != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                    chart.getAxisLeft().setTypeface(typeface);
                    chart.getXAxis().setTypeface(typeface);
                    description.setTypeface(typeface);
                }
            }

            // Attached after the font step so the description carries any typeface set on it
            // above.
            chart.setDescription(description);
        } else {
            chart.setNoDataText("You have not completed any activities yet.");

            if (getItem().getBodyFontId() != null)  {
                Font font = Font.fromId(getItem().getBodyFontId());

                if (font != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(typeface);
                }
            }

            // Color.parseColor throws IllegalArgumentException if the stored body color is not a
            // color string it accepts, such as #RRGGBB.
            if (getItem().getBodyColor() != null) {
                chart.setNoDataTextColor(Color.parseColor(getItem().getBodyColor()));
            }
        }
    }
}
