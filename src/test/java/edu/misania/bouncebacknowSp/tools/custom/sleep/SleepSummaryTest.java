/*
 * Posts two nights, opens the sleep plan from My Plan, and taps Track. It waits for the summary to
 * appear in the plan's sleepLayout, then for both of its chart fragments to have views. Both
 * charts must show one entry per night in posting order. The time chart pairs hours asleep with
 * hours in bed, and the quality chart pairs quality with a fixed target of 85. Back then removes
 * the summary while the plan stays added. The chart and values helpers dig the BarChart out of
 * each chart fragment and flatten its entries to Y values.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import edu.misania.bouncebacknowSp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Track on the sleep plan opens the sleep summary, one bar pair per recorded night in both
 * charts; Back goes back to the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepSummaryTest extends SleepTestBase {

    /**
     * The first night, two days back, spends all 8 hours in bed asleep. The second spends 7 of 9.
     */
    @Test
    public void trackShowsEachNightInBothCharts() throws Exception {
        // Asleep all 8 hours in bed, then 7 of 9.
        postNight(2, 22, 22, 6, 6);
        postNight(1, 22, 23, 6, 7);
        // openPlanFromMyPlan sets HasRecordedSleep first, so the Sleep tab opens the plan instead
        // of the baseline screen.
        SleepPlanFragment plan = openPlanFromMyPlan();
        View content = plan.getView().findViewById(R.id.mainLayout);
        // The plan reveals its main layout only after loading, so Track is tapped only once the
        // plan is ready.
        waitFor(() -> content.getVisibility() == View.VISIBLE);

        plan.getView().findViewById(R.id.trackBtn).performClick();
        // The summary is added as a child of the plan in sleepLayout, not pushed as a new item.
        waitFor(() -> plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout) instanceof SleepSummaryFragment);
        Fragment summary = plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout);
        // The chart fragments are created after the summary itself. chart returns null until both
        // have views, which lets waitFor poll.
        waitFor(() -> chart(summary, R.id.timeChartLayout) != null && chart(summary, R.id.qualityChartLayout) != null);

        List<BarDataSet> times = chart(summary, R.id.timeChartLayout).getBarData().getDataSets();
        assertEquals("Time Asleep", times.get(0).getLabel());
        // Entries follow posting order: 8 h asleep for the older night, then 7 h.
        assertArrayEquals(new float[] {8f, 7f}, values(times.get(0)), 0.01f);
        assertEquals("Time in Bed", times.get(1).getLabel());
        assertArrayEquals(new float[] {8f, 9f}, values(times.get(1)), 0.01f);

        List<BarDataSet> quality = chart(summary, R.id.qualityChartLayout).getBarData().getDataSets();
        assertEquals("Sleep Quality", quality.get(0).getLabel());
        // Worked example: 8 of 8 hours is 100%, and 7 of 9 is 77.78%, within the 0.01 tolerance.
        assertArrayEquals(new float[] {100f, 77.78f}, values(quality.get(0)), 0.01f);
        assertEquals("Target", quality.get(1).getLabel());
        // The target series repeats 85 for every night.
        assertArrayEquals(new float[] {85f, 85f}, values(quality.get(1)), 0.01f);

        // Back closes the summary, and the plan stays.
        host.onBackPressed();
        // Back pops the summary out of sleepLayout rather than leaving the plan.
        assertNull(plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout));
        assertTrue(plan.isAdded());
    }

    /**
     * Returns null while the chart fragment or its view is missing, so callers can wait on it.
     */
    private static BarChart chart(Fragment summary, int layoutId) {
        Fragment chart = summary.getChildFragmentManager().findFragmentById(layoutId);
        return chart == null || chart.getView() == null ? null : chart.getView().findViewById(R.id.chart);
    }

    /**
     * Copies each entry's Y value in entry order, for comparison with assertArrayEquals.
     */
    private static float[] values(BarDataSet dataSet) {
        List<BarEntry> entries = dataSet.getEntries();
        float[] values = new float[entries.size()];
        for (int n = 0; n < values.length; n++) {
            values[n] = entries.get(n).getY();
        }
        return values;
    }
}
