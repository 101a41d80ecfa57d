package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: learn about sleep (337, 338, 339).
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
        ItemFragment root = open(337);
        root.getView().findViewById(R.id.nextBtn).performClick();
        awaitTop(root, SleepLearnFragment2.class).getView().findViewById(R.id.nextBtn).performClick();
        SleepLearnFragment3 page3 = awaitTop(root, SleepLearnFragment3.class);
        View content = page3.getView().findViewById(R.id.mainLayout);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page3.getView().findViewById(R.id.noDataText).getVisibility());
        assertEquals("On average you fall asleep at 11:00 PM.",
                ((TextView) page3.getView().findViewById(R.id.averageBedTimeText)).getText().toString());

        page3.getView().findViewById(R.id.backBtn).performClick();
        awaitTop(root, SleepLearnFragment2.class);
    }
}
