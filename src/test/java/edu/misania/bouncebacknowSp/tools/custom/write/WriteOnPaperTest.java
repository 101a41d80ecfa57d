package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.ServerState;

/**
 * Write on paper (item 219). Tapping the timer starts a session that is completed when the 30
 * minutes are up; item 220 follows, then 222.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOnPaperTest extends WritingTestBase {

    @Test
    public void tappingTheTimerStartsASessionCompletedWhenTimeIsUp() throws Exception {
        // My Plan's Writing tab: its second row pushes Write on paper over the list, and a tap on
        // its blank space over the first row opens nothing under it.
        ItemFragment writing = openWritingTab();
        View onDevice = text(writing.getView(), "Write on this device");
        tapCentre(text(writing.getView(), "Write on paper"));
        waitFor(() -> writing.getTopItem() instanceof WriteOnPaperFragment);
        ItemFragment screen = writing.getTopItem();
        assertTapOpensNothing(onDevice, () -> writing.getTopItem() == screen);

        DonutProgress timer = screen.getView().findViewById(R.id.timerProgress);
        assertEquals("30:00", timer.getText());
        timer.performClick();
        waitFor(() -> sessionIdOf(screen) != 0);
        assertEquals(1, ServerState.writingSessions(server).size());

        letTimeRunOut(screen);
        assertEquals("00:00", timer.getText());
        waitFor(() -> writing.getTopItem().getItem().getItemId() == 220);
        JsonObject session = ServerState.writingSessions(server).get(0);
        assertEquals(sessionIdOf(screen), session.get("SessionId").getAsInt());
        assertEquals(1, session.get("WritingMethodId").getAsInt());
        assertFalse(session.get("EndDateUTC").isJsonNull());

        // Continue goes on to 222, whose choice opens 175; Back shows 222 again, with its title.
        waitFor(() -> writing.getTopItem().getView().findViewById(R.id.continueBtn).getVisibility() == View.VISIBLE);
        writing.getTopItem().getView().findViewById(R.id.continueBtn).performClick();
        waitFor(() -> writing.getTopItem().getItem().getItemId() == 222);
        tapRow(writing.getTopItem(), app.getString(R.string.post_writing_same_time));
        waitFor(() -> writing.getTopItem().getItem().getItemId() == 175);
        host.onBackPressed();
        assertEquals(222, writing.getTopItem().getItem().getItemId());
        assertEquals("Next session", host.getSupportActionBar().getTitle().toString());
    }
}
