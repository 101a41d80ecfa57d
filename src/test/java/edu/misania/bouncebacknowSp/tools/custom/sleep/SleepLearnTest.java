package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemDialogFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Learn about sleep (337, 338, 339), from the sleep plan; page 3's Next goes back to the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepLearnTest extends SleepTestBase {

    @Test
    public void pagesForwardAndBackAndPage3ShowsAverageBedtimeOrNoData() throws Exception {
        // No night recorded: page 3 says so.
        ItemFragment alone = open(339);
        View noData = alone.getView().findViewById(R.id.noDataText);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, alone.getView().findViewById(R.id.mainLayout).getVisibility());

        // Asleep at 10:00 PM and at midnight: on average at 11:00 PM.
        postNight(2, 22, 22, 6, 7);
        postNight(1, 23, 0, 7, 7);
        SleepPlanFragment plan = openPlanFromMyPlan();
        ItemFragment home = screen();
        tapLoaded(plan, R.id.learnBtn);
        waitFor(() -> home.getTopItem() instanceof SleepLearnFragment1);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() instanceof SleepLearnFragment2);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() instanceof SleepLearnFragment3);
        ItemFragment page3 = home.getTopItem();
        View content = page3.getView().findViewById(R.id.mainLayout);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page3.getView().findViewById(R.id.noDataText).getVisibility());
        assertEquals("On average you fall asleep at 11:00 PM.",
                ((TextView) page3.getView().findViewById(R.id.averageBedTimeText)).getText().toString());

        // Page 3's back button goes back to page 2; its Next, to the plan, the one plan there is.
        tapLoaded(page3, R.id.backBtn);
        waitFor(() -> home.getTopItem() instanceof SleepLearnFragment2);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() instanceof SleepLearnFragment3);
        tapLoaded(home.getTopItem(), R.id.nextBtn);
        waitFor(() -> home.getTopItem() == plan);
        assertEquals(1, plan.getParentFragment().getChildFragmentManager().getFragments().size());
        assertEquals("Sleep plan", host.getSupportActionBar().getTitle().toString());

        // Its info button opens one pop-up; Track opens one summary, which Back closes.
        tapLoaded(plan, R.id.infoBtn);
        waitFor(() -> popUps(plan) == 1);
        ((ItemDialogFragment) plan.getChildFragmentManager().getFragments().get(0)).dismiss();
        tapLoaded(plan, R.id.trackBtn);
        waitFor(() -> plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout) instanceof SleepSummaryFragment);
        host.onBackPressed();
        assertNull(plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout));
        assertSame(plan, home.getTopItem());

        // Coping tools and back to My Plan: the plan's title shows again. (Home's own tab bar is
        // its child 1; My Plan's, found first by id, is inside the tab content.)
        TabLayout tabs = (TabLayout) ((ViewGroup) home.getView()).getChildAt(1);
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        assertEquals("Sleep plan", host.getSupportActionBar().getTitle().toString());
    }

    private static int popUps(Fragment plan) {
        int popUps = 0;
        for (Fragment child : plan.getChildFragmentManager().getFragments()) {
            popUps += child instanceof ItemDialogFragment ? 1 : 0;
        }
        return popUps;
    }
}
