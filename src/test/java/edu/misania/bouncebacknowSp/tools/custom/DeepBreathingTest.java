package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.tools.common.ItemDialogFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class DeepBreathingTest extends SeedUserTestBase {

    @Test
    public void countsDownTwoMinutesOfBreathingAndOpensTheInfo() throws Exception {
        // Home's first tab, Coping tools: its first row pushes Deep breathing over the list, and a
        // tap on its blank space over the Coping quiz row opens nothing under it.
        ItemFragment home = openRoot();
        waitFor(() -> home.getTopItem() instanceof ListMenuFragment && text(home.getView(), "Deep breathing") != null);
        View copingQuiz = text(home.getView(), "Coping quiz");
        tapCentre(text(home.getView(), "Deep breathing"));
        waitFor(() -> home.getTopItem() instanceof DeepBreathingFragment);
        DeepBreathingFragment breathing = (DeepBreathingFragment) home.getTopItem();
        assertTapOpensNothing(copingQuiz, () -> home.getTopItem() == breathing);

        // A zone half an hour off whole hours must not shift the countdown's minutes.
        TimeZone zone = TimeZone.getDefault();
        // Animation frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Button start = breathing.getView().findViewById(R.id.startBtn);
            TextView instruction = breathing.getView().findViewById(R.id.instruction);

            start.performClick();
            idle(20); // the next frame
            assertEquals("02:00", start.getText().toString());
            assertEquals("Breathe in", instruction.getText().toString());
            start.performClick(); // ignored while running
            idle(4000);
            assertEquals("01:56", start.getText().toString());
            assertEquals("Breathe out", instruction.getText().toString());
            idle(5000);
            assertEquals("", instruction.getText().toString());
            idle(2000);
            assertEquals("Breathe in", instruction.getText().toString());

            // The last second shows 00:01; at two minutes the exercise ends.
            idle(108500);
            assertEquals("00:01", start.getText().toString());
            idle(1000);
            assertEquals("Start Breathing", start.getText().toString());
            assertEquals(View.GONE, instruction.getVisibility());

            // The info button shows item 47 as a pop-up.
            ShadowChoreographer.setPaused(false);
            idle(20);
            breathing.getView().findViewById(R.id.infoBtn).performClick();
            waitFor(() -> popUp(breathing) != null);
            assertEquals(47, popUp(breathing).getItem().getItemId());
        } finally {
            TimeZone.setDefault(zone);
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Moves the clock frame by frame, so the layout passes between the ticks run too. */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static ItemFragment popUp(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ItemDialogFragment) {
                fragment.getChildFragmentManager().executePendingTransactions();
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    return (ItemFragment) child;
                }
            }
        }
        return null;
    }
}
