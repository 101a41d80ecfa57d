/*
 * Draws a line chart of the weekly mood ratings for one CMS item. The fragment is created through
 * newInstance with the item in its arguments. It sets up its service and chart once the activity
 * exists, then asks the service for weekly ratings on every resume. The result arrives later as an
 * event. Only events whose calling item id matches this fragment's item are used; they replace the
 * stored ratings and rebuild the chart. Each rating is plotted at its list position, and a
 * matching list of dates goes to the x-axis formatter.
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
import edu.misania.bouncebacknowSp.events.WeeklyMoodRatingsEvent;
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

public class BAWeeklyMoodRatingsFragment extends ItemSubFragment {

    private CustomItem customItem;
    private CustomService customService;
    private LineChart chart;
    private List<MoodRatings> weeklyRatings;

    /**
     * The item is stored in the arguments bundle, so it is kept when Android recreates the
     * fragment.
     */
    public static BAWeeklyMoodRatingsFragment newInstance(Item item) {
        Bundle b = new Bundle();
        b.putSerializable("item", item);

        BAWeeklyMoodRatingsFragment fragment = new BAWeeklyMoodRatingsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_progress_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These fields are set here because onResume, which runs after onActivityCreated, needs
        // customService and customItem to be non-null.
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());
        chart = getView().findViewById(R.id.chart);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Ratings are requested again on each resume so the chart picks up any new ratings; the
        // reply is handled in onGetMoodRatings.
        customService.getMoodRatingsWeekly(customItem);
    }

    @Subscribe
    public void onGetMoodRatings(WeeklyMoodRatingsEvent event){
        // This ignores weekly-rating events requested for other items, so each fragment charts
        // only its own item's ratings.
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            weeklyRatings = event.getRatings();
            setUpChart();
        }
    }

    private void setUpChart(){
        List<Entry> entries = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        //use 5 as the default maximum if none of the ratings are greater than 5
        int highestRating = 5;
        // Points sit at x = 0 to size-1, so the last index is the axis maximum: 7 ratings give 6.
        // With one rating or none the value is 0 or -1, an empty range, so it is raised to 1, and
        // a single rating then appears at x = 0 on a 0 to 1 axis.
        int xAxisMax = weeklyRatings.size() -1;

        if(xAxisMax <= 0){
            xAxisMax = 1;
        }

        for(int i = 0; i < weeklyRatings.size(); i++){
            int ratingAtPos = weeklyRatings.get(i).getRating();
            // The top of the y-axis is the larger of 5 and the highest rating: ratings 3, 7 and 4
            // give 7, while 2 and 4 keep 5.
            if(ratingAtPos > highestRating){
                highestRating = ratingAtPos;
            }
            entries.add(new Entry(i, ratingAtPos));
            // Dates are added in the same order as the entries, so dates index i belongs to the
            // point at x = i.
            dates.add(weeklyRatings.get(i).getDate().toLocalDate());
        }

        // An empty ratings list takes the else branch, which shows no-data text instead of a
        // chart.
        if(entries.size() > 0){
            LineDataSet dataSet = new LineDataSet(entries, "Ratings Recorded");
            dataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dataSet.setCircleRadius(8f);
            dataSet.setDrawValues(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setCircleHoleRadius(4f);

            LineData data = new LineData(dataSet);
            chart.setData(data);
            chart.setDescription(null);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15, 0, 15, 0);
            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);
            chart.getLegend().setEnabled(false);
            chart.getXAxis().setValueFormatter(new XAxisDateFormatter(dates));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps the x labels on whole indexes, each of which is a position
            // in dates.
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(0);
            chart.getXAxis().setAxisMaximum(xAxisMax);
            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisLeft().setAxisMinimum(0f);
            chart.getAxisLeft().setAxisMaximum(highestRating);
            chart.getAxisLeft().setGranularity(1f);
            chart.getAxisRight().setAxisMinimum(0f);
            chart.getAxisRight().setAxisMaximum(highestRating);
            chart.getAxisRight().setGranularity(1f);

            Description desc = new Description();
            desc.setText(getString(R.string.ba_mood_rating));
            desc.setTextSize(20f);
            desc.setXOffset(10f);
            desc.setYOffset(10f);

            // When the item's body font id resolves to a Font, that typeface is used for the left
            // axis labels, the x labels and the description. The right axis gets no font because
            // its labels are hidden.
            if(this.getItem().getBodyFontId() != null){
                Font font = Font.fromId(this.getItem().getBodyFontId());
                if(font != null){
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.getAxisLeft().setTypeface(tf);
                    chart.getXAxis().setTypeface(tf);
                    desc.setTypeface(tf);
                }
            }

            chart.setDescription(desc);
        }
        else{
            // No data is set on the chart in this branch, so this message is what the user sees.
            // It uses the item's body font and colour when they are present.
            chart.setNoDataText("You have not rated your mood yet.");
            if(this.getItem().getBodyFontId() != null){
                Font font = Font.fromId(this.getItem().getBodyFontId());
                if(font != null) {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(tf);
                }
            }
            if(this.getItem().getBodyColor() != null){
                chart.setNoDataTextColor(Color.parseColor(this.getItem().getBodyColor()));
            }
        }
    }


}
