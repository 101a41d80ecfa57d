/*
 * Checks the check-ups screen, which charts scores per category on four ViewPager pages, one
 * fragment per category. chart moves the pager to a page and waits until that page's chart has
 * either data or its "No check-ups" text. chartOf finds the resumed child fragment whose
 * categoryId argument is the page plus one. One test checks the empty state, then the score sums
 * after two check-ups, then that Start opens item 244, caught through an EventBus subscription.
 * The other resets the check-up data from More and checks that the chart empties and then shows
 * only the new check-up.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckUpsTest extends SeedUserTestBase {
    /**
     * Stays null until onOpened sees an item opened from item 243, and it is filled only while the
     * test is registered on the default EventBus.
     */
    private Item opened;

    @Subscribe
    public void onOpened(ItemEvent event) {
        // Only events whose calling item is 243 count, so items opened elsewhere are ignored.
        if (event.getCallingItem().getItemId() == 243) {
            opened = event.getItem();
        }
    }

    @Test
    public void chartsEachCategorysScoresAndStartsTheCheckUp() throws Exception {
        // Before any check-up every chart says there is no data.
        CheckUpsFragment checkUps = (CheckUpsFragment) open(243);
        for (int page = 0; page < 4; page++) {
            LineChart chart = chart(checkUps, page);
            assertNull(chart.getData());
            assertEquals("No check-ups completed yet.", chart.getNoDataText());
        }

        // Two check-ups: every answer 1, then every answer 3. Back on the screen, each chart shows
        // the sums of its category's answers (6, 5, 5 and 1 questions).
        takeCheckUp(1);
        takeCheckUp(3);
        checkUps = (CheckUpsFragment) open(243);
        // A chart point is the sum of its category's answers. Category 1 has 6 questions, so
        // answers of 1 give 6 and answers of 3 give 18.
        int[] questions = {6, 5, 5, 1};
        for (int page = 0; page < 4; page++) {
            LineChart chart = chart(checkUps, page);
            // The first data set's entries, in the order the check-ups were taken.
            Entry first = chart.getData().getDataSets().get(0).getEntries().get(0);
            Entry second = chart.getData().getDataSets().get(0).getEntries().get(1);
            assertEquals(questions[page], first.getY(), 0);
            assertEquals(3 * questions[page], second.getY(), 0);
        }

        // Start opens the check-up survey.
        EventBus.getDefault().register(this);
        checkUps.getView().findViewById(R.id.startCheckUpButton).performClick();
        waitFor(() -> opened != null);
        EventBus.getDefault().unregister(this);
        assertEquals(244, opened.getItemId());
    }

    @Test
    @Config(qualifiers = "h800dp") // More's seven rows in view
    public void resetDeletesTheCheckUpData() throws Exception {
        // Home's Check-ups tab charts the check-up taken.
        takeCheckUp(2);
        ItemFragment home = openRoot();
        TabLayout tabs = home.getView().findViewById(R.id.tabBar);
        tabs.getTabAt(2).select();
        waitFor(() -> home.getTopItem() instanceof CheckUpsFragment);
        CheckUpsFragment checkUps = (CheckUpsFragment) home.getTopItem();
        // One check-up answered 2 across category 1's six questions: 6 × 2 = 12.
        assertEquals(12, chart(checkUps, 0).getData().getDataSets().get(0).getEntries().get(0).getY(), 0);

        // More's last row pushes Reset check-ups over the list; a tap on its blank space over the
        // Tutorial row opens nothing under it. Yes deletes the check-up data on the server.
        tabs.getTabAt(3).select();
        waitFor(() -> text(home.getView(), "Reset check-ups") != null);
        // Captured before Reset is pushed, so the tap over its old spot can prove it falls on
        // Reset's screen.
        View tutorial = text(home.getView(), "Tutorial");
        tapCentre(text(home.getView(), "Reset check-ups"));
        waitFor(() -> home.getTopItem() instanceof ResetContentFragment);
        ItemFragment reset = home.getTopItem();
        // The top item must still be the reset screen after the tap over the Tutorial row.
        assertTapOpensNothing(tutorial, () -> home.getTopItem() == reset);
        reset.getView().findViewById(R.id.resetBtn).performClick();
        // The reset button raises a confirmation dialog, and its positive button is Yes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            try {
                // The reset is done once the server returns an empty list at this path.
                return api("GET", "api/BounceBackNow/CheckUpScores/1", null).getAsJsonArray().size() == 0;
            } catch (Exception e) {
                // The condition cannot throw a checked exception, so a failed call becomes an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });

        // Back on the Check-ups tab the chart has no scores; after a new check-up, the new one.
        tabs.getTabAt(2).select();
        // chartOf is polled directly because the condition is specifically no data, which chart
        // would also accept as the no-data state.
        waitFor(() -> chartOf(checkUps, 0).getData() == null);
        // Answers of 3 across six questions give the expected 18.
        takeCheckUp(3);
        // Leaving the tab and coming back is what makes it show the new scores.
        tabs.getTabAt(3).select();
        tabs.getTabAt(2).select();
        waitFor(() -> chartOf(checkUps, 0).getData() != null);
        assertEquals(18, chartOf(checkUps, 0).getData().getDataSets().get(0).getEntries().get(0).getY(), 0);
    }

    /** The chart of the page, once its scores have arrived. */
    private static LineChart chart(CheckUpsFragment checkUps, int page) throws Exception {
        // setCurrentItem without smooth scrolling, so the page's fragment is created at once
        // rather than after an animation.
        ViewPager pager = checkUps.getView().findViewById(R.id.pager);
        pager.setCurrentItem(page, false);
        // && binds tighter than ||, so the wait ends on data, or on a no-data text that starts
        // with "No check-ups".
        waitFor(() -> chartOf(checkUps, page) != null
                && (chartOf(checkUps, page).getData() != null || chartOf(checkUps, page).getNoDataText() != null
                        && chartOf(checkUps, page).getNoDataText().startsWith("No check-ups")));
        return chartOf(checkUps, page);
    }

    private static LineChart chartOf(CheckUpsFragment checkUps, int page) {
        // Runs the pager's pending transactions so newly created page fragments are listed.
        checkUps.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : checkUps.getChildFragmentManager().getFragments()) {
            // Page 0 holds category 1. Every child fragment must carry arguments, and only a
            // resumed one is taken.
            if (fragment.getArguments().getInt("categoryId") == page + 1 && fragment.isResumed()) {
                return fragment.getView().findViewById(R.id.chart);
            }
        }
        // Null until the page's fragment is resumed, which is why callers poll it.
        return null;
    }
}
