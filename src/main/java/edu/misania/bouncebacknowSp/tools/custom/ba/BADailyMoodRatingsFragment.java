/*
 * Draws the current item's daily mood ratings as a line chart, or shows a no-data message when
 * nothing has been rated. onActivityCreated resolves the item, creates the CustomService and finds
 * the chart, and each onResume asks the service for the daily ratings. A DailyMoodRatingsEvent
 * whose calling item matches this fragment's item is stored in dailyRatings, and setUpChart then
 * rebuilds the chart from that list, styling text with the item's body font and color when they
 * are present.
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
import edu.misania.bouncebacknowSp.events.DailyMoodRatingsEvent;
import edu.misania.bouncebacknowSp.models.MoodRatings;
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

public class BADailyMoodRatingsFragment extends ItemSubFragment {

    private CustomItem customItem;
    private CustomService customService;

    /**
     * Ratings from the most recent matching event, in plotting order; null until such an event has
     * been handled.
     */
    private List<MoodRatings> dailyRatings;

    private LineChart chart;


    /**
     * The item travels in the arguments bundle under "item", so it is restored with the fragment
     * if the system recreates it.
     */
    public static BADailyMoodRatingsFragment newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        BADailyMoodRatingsFragment fragment = new BADailyMoodRatingsFragment();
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

        // Requires the item to be a CustomItem; otherwise the cast throws ClassCastException.
        customItem = (CustomItem) getItem();

        customService = new CustomService(getContext(), getAppSettings());

        // Safe to call getView here because the layout was inflated in onCreateView earlier in the
        // lifecycle.
        chart = getView().findViewById(R.id.chart);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on each resume so the chart reflects ratings added while the screen was away;
        // onActivityCreated has already set both fields by this point.
        customService.getMoodRatingsDaily(customItem);
    }

    @Subscribe
    public void onGetMoodRatings(DailyMoodRatingsEvent event) {
        // Only events raised for this fragment's own item id are handled; events for any other
        // item leave the chart untouched.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            dailyRatings = event.getRatings();

            setUpChart();
        }
    }

    /**
     * Builds one point per rated day, using the list position as x and the rating as y, and fits
     * both axes to those values.
     */
    private void setUpChart() {
        List<Entry> entries = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();

        // Highest x index, kept at 1 or more so the x axis has a usable range: two days give 1,
        // and a single day gives 0, which is raised to 1. An empty list reaches -1, but that case
        // takes the no-data branch, where max is unused.
        int max = dailyRatings.size() - 1;

        if (max <= 0) {
            max = 1;
        }

        // Start axis at 5 (the min will be 0)
        int highestRating = 5;

        for (int i = 0; i < dailyRatings.size(); i++) {
            int rating = dailyRatings.get(i).getRating();

            // Holds the highest mood rating that has
            // been recorded by the user
            if (rating > highestRating) {
                highestRating = rating;
            }

            entries.add(new Entry(i, rating));
            // Filled in the same order as entries so that x position i is paired with the date of
            // rating i in the formatter.
            dates.add(dailyRatings.get(i).getDate().toLocalDate());
        }

        // No ratings means no data set is built; only the no-data text and its styling are set.
        if (entries.size() > 0) {
            LineDataSet dataSet = new LineDataSet(entries, "Ratings Recorded");
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setCircleRadius(8F);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setCircleHoleRadius(4F);

            LineData data = new LineData(dataSet);

            chart.setData(data);

            // The null description set here is replaced by the one built below before the method
            // returns.
            chart.setDescription(null);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15,0,15,0);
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

            // The y range is 0 to highestRating, which starts at 5 and only grows: ratings 3, 8
            // and 6 give a top of 8, and ratings all under 5 give 5.
            chart.getAxisLeft().setAxisMinimum(0F);
            chart.getAxisLeft().setAxisMaximum(highestRating);
            chart.getAxisLeft().setGranularity(1f); // interval 1

            chart.getAxisRight().setAxisMinimum(0F);
            chart.getAxisRight().setAxisMaximum(highestRating);
            chart.getAxisRight().setGranularity(1f); // interval 1

            Typeface typeface;

            Description description = new Description();
            description.setText(getString(R.string.ba_mood_rating));
            description.setTextSize(20F);
            description.setXOffset(10F);
            description.setYOffset(10F);

            // The custom typeface is used only when the item has a body font id and Font.fromId
            // finds it; otherwise the default typeface remains.
            if (getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());

                if (font != null) {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                    chart.getAxisLeft().setTypeface(typeface);
                    chart.getXAxis().setTypeface(typeface);
                    description.setTypeface(typeface);
                }
            }

            // Set after the font step so the description is drawn with the chosen typeface.
            chart.setDescription(description);
        } else {
            chart.setNoDataText("You have not rated your mood yet.");

            if (getItem().getBodyFontId() != null) {

                Font font = Font.fromId(getItem().getBodyFontId());

                if (font != null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(typeface);
                }
            }

            if (getItem().getBodyColor() != null) {
                // Color.parseColor throws IllegalArgumentException for a body color string it
                // cannot parse, such as one missing the leading '#'.
                chart.setNoDataTextColor(Color.parseColor(getItem().getBodyColor()));
            }
        }
    }
}
