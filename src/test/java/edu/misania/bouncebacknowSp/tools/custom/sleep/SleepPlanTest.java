package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleep plan home (271) shows the averages, the quality and a recommendation picked from
 * the quality and the days since the recorded date.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepPlanTest extends SleepTestBase {

    @Test
    public void firstWeekShowsAveragesAndKeepTheseTimes() throws Exception {
        SleepPlanFragment plan = openPlan();
        assertEquals(View.VISIBLE, plan.getView().findViewById(R.id.noDataText).getVisibility());
        assertEquals(View.GONE, plan.getView().findViewById(R.id.mainLayout).getVisibility());

        // In bed 10 PM to 7 AM, asleep 11 PM to 6 AM, yesterday.
        postNight(1, 22, 23, 6, 7);
        plan = openPlan();
        assertEquals("Average time you fall asleep: 11:00 PM", text(plan, R.id.averageBedTimeText));
        assertEquals("Average time you wake up: 6:00 AM", text(plan, R.id.averageWakeTimeText));
        assertEquals("Average hours in bed: 9.0", text(plan, R.id.averageHoursInBedText));
        assertEquals("Average hours asleep: 7.0", text(plan, R.id.averageHoursSleepingText));
        assertEquals("Your sleep quality: 78%", text(plan, R.id.sleepQualityText));
        assertEquals("Suggested bedtime: 11:00 PM", text(plan, R.id.suggestedBedTimeText));
        assertEquals("Suggested wake-up time: 6:00 AM", text(plan, R.id.suggestedWakeTimeText));
        assertEquals("For this first week, keep going to bed at about 11:00 PM and getting up at about 6:00 AM."
                + " Record your sleep every morning so your plan can be set up for you.",
                text(plan, R.id.lowSleepQualityText));
        plan.getView().findViewById(R.id.lowSleepQualityText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(plan, top(plan));

        // Asleep all 8 hours the night before: 88 %.
        postNight(2, 22, 22, 6, 6);
        assertEquals(getString(R.string.sleep_plan_rec4), text(openPlan(), R.id.lowSleepQualityText));
    }

    @Test
    public void afterTheFirstWeekQualityPicksTheAdvice() throws Exception {
        // Recorded eight days ago, asleep all the time in bed.
        postNight(8, 22, 22, 6, 6);
        assertEquals(getString(R.string.sleep_plan_rec5), text(openPlan(), R.id.lowSleepQualityText));

        // With a 7-of-9-hour night: 88 %.
        postNight(9, 22, 23, 6, 7);
        assertEquals(getString(R.string.sleep_plan_rec6), text(openPlan(), R.id.lowSleepQualityText));

        // With a 6-of-10-hour night: 78 %; the advice opens the sleep quality lessons, and the
        // last one's Next goes back to the plan, the one plan there is.
        postNight(10, 22, 0, 6, 8);
        SleepPlanFragment plan = openPlanFromMyPlan();
        ItemFragment home = screen();
        waitFor(() -> getString(R.string.sleep_plan_rec7).equals(text(plan, R.id.lowSleepQualityText)));
        plan.getView().findViewById(R.id.lowSleepQualityText).performClick();
        waitFor(() -> home.getTopItem() instanceof SleepQualityFragment1);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() instanceof SleepQualityFragment2);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() instanceof SleepQualityFragment3);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() == plan);
        assertEquals(1, plan.getParentFragment().getChildFragmentManager().getFragments().size());
    }

    /** Opens the sleep plan and waits for the plan to arrive. */
    private SleepPlanFragment openPlan() throws Exception {
        SleepPlanFragment plan = (SleepPlanFragment) open(271);
        View content = plan.getView().findViewById(R.id.mainLayout);
        View noData = plan.getView().findViewById(R.id.noDataText);
        waitFor(() -> content.getVisibility() == View.VISIBLE || noData.getVisibility() == View.VISIBLE);
        return plan;
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private static String text(SleepPlanFragment plan, int id) {
        return ((TextView) plan.getView().findViewById(id)).getText().toString();
    }
}
