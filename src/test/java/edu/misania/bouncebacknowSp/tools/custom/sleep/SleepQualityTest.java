/*
 * Checks the sleep quality lessons against posted nights. With no nights recorded, lesson 364
 * shows its no-data text. After two nights are posted through postNight, lesson 360 and the lesson
 * reached by Next each put the averaged fall-asleep and wake-up times into their sentences, and
 * the third lesson shows its content with the no-data text hidden. Each check first waits for the
 * screen's asynchronous load to fill or reveal a view. awaitTop then finds each later lesson on
 * top of the first one.
 */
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
 * The sleep quality lessons (360, 361, 364) show the average sleep start and end times.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepQualityTest extends SleepTestBase {

    @Test
    public void lessonsShowTheAverageSleepTimes() throws Exception {
        // Opened before any night is posted, so this is the empty case. The no-data text turns
        // visible only once loading finishes, so the test waits for it rather than reading it at
        // once.
        ItemFragment empty = open(364);
        View noData = empty.getView().findViewById(R.id.noDataText);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // Asleep 10 PM to 6 AM and midnight to 7 AM: on average 11 PM to 6:30 AM.
        postNight(2, 22, 22, 6, 6);
        // The older night is posted first, two days back, and this one a day back. Each call waits
        // for the submission event before returning, so both nights are stored before the lesson
        // loads.
        postNight(1, 23, 0, 7, 7);
        // Opened only after both posts, so the averages it fetches include both nights.
        ItemFragment lesson1 = open(360);
        TextView text1 = lesson1.getView().findViewById(R.id.textView1);
        // The sentence is filled after an asynchronous load, so an empty text means the average
        // has not arrived yet.
        waitFor(() -> text1.getText().length() > 0);
        assertEquals("You usually fall asleep around 11:00 PM and wake up around 6:30 AM. Keeping these times"
                + " the same every day, weekends included, helps your sleep quality.", text1.getText().toString());

        // Next pushes the following lesson on top of the first one.
        lesson1.getView().findViewById(R.id.nextBtn).performClick();
        // awaitTop is given lesson1 as the root because later lessons open on top of it, not on
        // top of each other.
        SleepQualityFragment2 lesson2 = awaitTop(lesson1, SleepQualityFragment2.class);
        TextView text2 = lesson2.getView().findViewById(R.id.textView1);
        // The second lesson builds its own sentence from the average wake time, 6:30 AM here, so
        // it also waits for non-empty text.
        waitFor(() -> text2.getText().length() > 0);
        assertEquals("To steady your body clock, get up at 6:30 AM every morning, even after a poor night,"
                + " and get some daylight soon after waking.", text2.getText().toString());

        lesson2.getView().findViewById(R.id.nextBtn).performClick();
        // The root is still lesson1, since the third lesson is pushed onto the same stack.
        SleepQualityFragment3 lesson3 = awaitTop(lesson1, SleepQualityFragment3.class);
        View content = lesson3.getView().findViewById(R.id.mainLayout);
        // The main layout turns visible only when loading ends, and with two nights present the
        // no-data text must stay gone.
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lesson3.getView().findViewById(R.id.noDataText).getVisibility());
    }
}
