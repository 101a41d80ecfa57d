/*
 * Draws a line chart of monthly mood ratings for one CustomItem. Once the activity is created, the
 * service is built and the chart view is found. onResume then requests the ratings, and the
 * MonthlyMoodRatingsEvent subscriber stores the returned list and builds the chart from it, or
 * sets a no-data message when the list is empty.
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
import edu.misania.bouncebacknowSp.events.MonthlyMoodRatingsEvent;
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

public class BAMonthlyMoodRatingsFragment extends ItemSubFragment {

    private CustomItem customItem;
    private CustomService customService;
    private LineChart chart;
    private List<MoodRatings> monthlyRatings;


    /**
     * Puts the item into the arguments Bundle under "item", so it survives when the framework
     * recreates the fragment.
     */
    public static BAMonthlyMoodRatingsFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        BAMonthlyMoodRatingsFragment fragment = new BAMonthlyMoodRatingsFragment();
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
        // The item, service and chart are set here so they are ready before onResume sends its
        // request.
        this.customItem = (CustomItem) getItem();
        this.customService = new CustomService(getContext(), getAppSettings());
        this.chart = getView().findViewById(R.id.chart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the ratings again on every resume. The answer does not come back as a return
        // value but as an event handled by onGetMoodRatings.
        this.customService.getMoodRatingsMonthly(this.customItem);
    }

    @Subscribe
    public void onGetMoodRatings(MonthlyMoodRatingsEvent event) {
        // Only events for this fragment's own item id are used, because the same event type can
        // answer requests made for other items.
        if(event.getCallingItem().getItemId() == this.customItem.getItemId()) {
            this.monthlyRatings = event.getRatings();
            this.setUpChart();

        }
    }

    private void setUpChart() {
        List<Entry> values = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        // The y-axis top never falls below 5. Ratings 3, 4 and 8 raise it to 8, while ratings 2
        // and 4 leave it at 5.
        int highestRating = 5;
        for(int i = 0; i < this.monthlyRatings.size(); i++) {
            int rating = this.monthlyRatings.get(i).getRating();
            if(rating > highestRating) {
                highestRating = rating;
            }
            // Each point uses its list index as x. The dates list is filled in the same order so
            // the formatter can label index i with the date of rating i.
            values.add(new Entry(i, rating));
            dates.add(this.monthlyRatings.get(i).getDate().toLocalDate());
        }
        if(values.size() > 0) {
            // The legend is turned off below, so this data set label is not shown in a legend.
            LineDataSet dataSet = new LineDataSet(values, "Ratings Recorded");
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

            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
            chart.getLegend().setEnabled(false);


            XAxisDateFormatter formatter = new XAxisDateFormatter(dates);
            chart.getXAxis().setValueFormatter(formatter);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(0f);
            // Three months of ratings give an axis from 0 to 2. One rating would make the maximum
            // 0, so 1 is used instead to give the axis some width.
            chart.getXAxis().setAxisMaximum(this.monthlyRatings.size()-1 > 0 ? this.monthlyRatings.size()-1 : 1);


            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisLeft().setAxisMinimum(0f);
            // Both y-axes run from 0 to highestRating in steps of 1, so ratings are marked on
            // whole numbers, and the right axis matches the left axis even though its labels are
            // hidden.
            chart.getAxisLeft().setAxisMaximum(highestRating);
            chart.getAxisLeft().setGranularity(1f);
            chart.getAxisRight().setAxisMinimum(0f);
            chart.getAxisRight().setAxisMaximum(highestRating);
            chart.getAxisRight().setGranularity(1f);

            Description desc = new Description();
            // The description text comes from the mood rating string resource, while the data set
            // label above is fixed text.
            desc.setText(getString(R.string.ba_mood_rating));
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
            chart.setDescription(desc);
        }
        else {
            // An empty list sets no chart data, so the chart shows this message styled with the
            // item's font and color when those are set.
            chart.setNoDataText("You have not rated your mood yet.");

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
