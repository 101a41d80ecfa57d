/*
 * Draws a line chart of check-up scores for one category, whose id is fixed by newInstance and
 * read from the arguments in onCreate. It must be a child of a CheckUpsFragment, because the
 * parent supplies both the CustomService and the current item. On each resume it registers on the
 * default EventBus and requests the scores. The matching CheckUpScoresEvent stores them and
 * rebuilds the chart, using each score's index as x and its value as y, with the dates passed to
 * an axis formatter.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.CheckUpScoresEvent;
import edu.misania.bouncebacknowSp.models.Score;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;

public class CheckUpsChartFragment extends Fragment {

    private LineChart chart;

    private LineDataSet dataSet;

    private List<Score> scores;

    /**
     * Describes a timestamp pattern such as "2020-01-31T08:00:00". It is not referenced in the
     * methods shown here.
     */
    private SimpleDateFormat receivingDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private final SimpleDateFormat dateDisplayFormat = new SimpleDateFormat("MM/dd");

    /**
     * Category id from 1 to 4. It picks the y-axis ceiling, the label text and which score events
     * are accepted.
     */
    private int categoryId;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, which is why
     * the category travels in the arguments Bundle.
     */
    public CheckUpsChartFragment() {
    }

    public static CheckUpsChartFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // Putting the id in the arguments lets it survive recreation. onCreate calls
        // getArguments() without a null check, so instances must come from this factory.
        args.putInt("categoryId", categoryId);
        CheckUpsChartFragment checkUpsChartFragment = new CheckUpsChartFragment();
        checkUpsChartFragment.setArguments(args);
        return checkUpsChartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryId = getArguments().getInt("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_check_ups_graph, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The chart view is bound here. The scores request starts in onResume, so this view exists
        // before setUpChart runs.
        chart = view.findViewById(R.id.chart);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume pairs with unregistration in onPause, so events reach the
        // fragment only while it is resumed and it is never registered twice.
        EventBus.getDefault().register(this);
        getCustomService().getCheckUpScores(categoryId, getItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetCheckUpScores(CheckUpScoresEvent event){
        // Both the item id and the category must match. The four sibling chart fragments share the
        // bus and receive one another's score events.
        if(event.getCallingItem().getItemId() == getItem().getItemId() && event.getCategoryId() == categoryId) {
            scores = event.getScores();
            setUpChart();
        }
    }

    /**
     * Rebuilds the whole chart from the scores field. It needs the scores set by
     * onGetCheckUpScores and the chart bound in onViewCreated.
     */
    private void setUpChart(){
        // Low limit for Y
        int yLow = 0;
        int yHigh = 0;
        int xLow = 0;
        int xHigh;

        List<Entry> entries = new ArrayList<>();

        List<LocalDate> dates = new ArrayList<>();

        // Category 1 gives a y range of 0 to 24. Categories 2 and 3 give 0 to 20, category 4 gives
        // 0 to 4, and any other id falls back to 0 to 20.
        switch(categoryId) {
            case 1:
                yHigh = 24;
                break;
            case 2:
            case 3:
                yHigh = 20;
                break;
            case 4:
                yHigh = 4;
                break;
            default:
                yHigh = 20;
                break;
        }

        // Scores sit at x = 0 .. size-1. With five scores the x axis spans 0 to 4.
        xHigh = scores.size() - 1;

        // One score gives 0 and no scores give -1. Both are raised to 1, so the x axis never has
        // zero or negative width. A single score is drawn at x 0 on an axis from 0 to 1.
        if(xHigh <= 0){
            xHigh = 1;
        }

        for(int i = 0; i < scores.size(); i++){
            // Entries and dates are filled in step, so the date at index i labels the entry at x =
            // i.
            entries.add(new Entry(i, scores.get(i).getScore()));
            // getCheckUpDateUTC() must be non-null for every score, or this call fails.
            dates.add(scores.get(i).getCheckUpDateUTC().toLocalDate());
        }

        // An empty list drops the data shown before and shows the no-data text instead, styled
        // with the item's body font and color.
        if(entries.size() > 0){
            // The category text is used as the data set label. It is null for a category outside 1
            // to 4.
            LineDataSet set1 = new LineDataSet(entries, getCategoryDescription());
            set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            set1.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            set1.setCircleRadius(8f);
            set1.setDrawValues(false);
            set1.setHighlightEnabled(false);
            set1.setCircleHoleRadius(4f);

            // Add the data sets and the y labels
            LineData data = new LineData(set1);
            chart.setData(data);

            // Dragging and zooming are turned off, so the axis ranges set below stay fixed.
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setExtraOffsets(15,0,15,0);

            chart.animateXY(3000, 3000, Easing.EasingOption.EaseInBounce, Easing.EasingOption.EaseInBounce);

            // No legend
            chart.getLegend().setEnabled(false);

            // X Axis
            chart.getXAxis().setValueFormatter(new XAxisDateFormatter(dates));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps x labels on whole indices, where the dates list has values.
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setAxisMinimum(xLow);
            chart.getXAxis().setAxisMaximum(xHigh);

            // Right Axis
            chart.getAxisRight().setDrawLabels(false);

            // Left Axis
            chart.getAxisLeft().setAxisMinimum(yLow);
            chart.getAxisLeft().setAxisMaximum(yHigh);
            chart.getAxisLeft().setGranularity(1f);

            // Right Axis
            chart.getAxisRight().setAxisMinimum(yLow);
            chart.getAxisRight().setAxisMaximum(yHigh);
            chart.getAxisRight().setGranularity(1f);

            Description description = new Description();
            description.setText(getCategoryDescription());
            description.setTextSize(20f);
            description.setXOffset(10f);
            description.setYOffset(10f);

            // Theme
            if(getItem().getBodyFontId() != null) {
                // Font.fromId can return null. In that case the chart keeps its default typeface.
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
            // Setting the data to null lets the chart show the no-data text, which also replaces
            // any data drawn on an earlier resume.
            chart.setData(null);
            chart.setNoDataText(getString(R.string.check_ups_no_data));
            if(getItem().getBodyFontId() != null) {
                Font font = Font.fromId(getItem().getBodyFontId());

                if (font != null) {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                    chart.setNoDataTextTypeface(tf);
                }
            }

            if(getItem().getBodyColor() != null){
                // Color.parseColor throws on a string it cannot parse, so getBodyColor() must hold
                // a valid color string.
                chart.setNoDataTextColor(Color.parseColor(getItem().getBodyColor()));
            }
        }
    }

    /**
     * Turns an axis position into a label from a list. Any position outside 0 .. size-1 gives an
     * empty string.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private ArrayList<String> mValues;

        public MyXAxisValueFormatter(ArrayList<String> values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            if (value >= mValues.size() || value < 0) {
                return "";
            } else {
                // Fractional positions are truncated. With three labels, 2.7 reads index 2 and 3.0
                // gives "".
                return mValues.get((int) value);
            }
        }
    }

    /**
     * The cast fails unless the parent fragment is a CheckUpsFragment. The parent's service is set
     * in its init before the charts are attached.
     */
    private CustomService getCustomService(){
        return ((CheckUpsFragment)getParentFragment()).getCustomService();
    }

    private String getCategoryDescription(){
        // Ids 1 to 4 map to the distress, anxiety, mood and sleep strings. Any other id returns
        // null.
        switch (categoryId){
            case 1:
                return getString(R.string.check_ups_distress);
            case 2:
                return getString(R.string.check_ups_anxiety);
            case 3:
                return getString(R.string.check_ups_mood);
            case 4:
                return getString(R.string.check_ups_sleep);
            default:
                return null;
        }
    }

    private Item getItem(){
        return ((ItemFragment)getParentFragment()).getItem();
    }
}
