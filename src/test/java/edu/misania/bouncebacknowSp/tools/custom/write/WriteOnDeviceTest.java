package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.ServerState;

/**
 * Write on the device (item 223). The first keystroke starts the session and the 30-minute
 * timer; at the end Keep saves the text and Delete drops it, the session is completed on the server
 * and item 220 follows; Back goes to the confirmation, then to the Writing list. A session left open
 * is resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOnDeviceTest extends WritingTestBase {

    @Test
    public void firstKeystrokeStartsASessionAndKeepSavesTheText() throws Exception {
        // My Plan's Writing tab: its first row pushes the writing screen over the list.
        ItemFragment writing = openWritingTab();
        tapCentre(text(writing.getView(), "Write on this device"));
        waitFor(() -> writing.getTopItem() instanceof WriteOnDeviceFragment);
        ItemFragment screen = writing.getTopItem();
        EditText text = screen.getView().findViewById(R.id.text);
        text.append("I");
        assertEquals(View.GONE, screen.getView().findViewById(R.id.rescheduleBtn).getVisibility());
        waitFor(() -> sessionIdOf(screen) != 0);
        text.append(" remember the day.");

        letTimeRunOut(screen);
        waitFor(() -> writing.getTopItem() instanceof WriteOnDeviceConfirmationFragment);
        ItemFragment confirmation = writing.getTopItem();
        followLink(confirmation, "sms:988");
        assertEquals(app.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
        tapRow(confirmation, "Keep the writing");

        waitFor(() -> writing.getTopItem().getItem().getItemId() == 220);
        assertEquals(1, ServerState.writingSessions(server).size());
        JsonObject session = ServerState.writingSessions(server).get(0);
        assertEquals(sessionIdOf(screen), session.get("SessionId").getAsInt());
        assertEquals(3, session.get("WritingMethodId").getAsInt());
        assertEquals("I remember the day.", session.get("WritingText").getAsString());
        assertFalse(session.get("EndDateUTC").isJsonNull());

        // Back shows the confirmation, then the Writing list, whose rows open their screens again.
        host.onBackPressed();
        assertSame(confirmation, writing.getTopItem());
        assertEquals("Write", host.getSupportActionBar().getTitle().toString());
        host.onBackPressed();
        assertSame(writing, writing.getTopItem());
        assertEquals("Writing", host.getSupportActionBar().getTitle().toString());
        tapCentre(text(writing.getView(), "Write on this device"));
        waitFor(() -> writing.getTopItem() instanceof WriteOnDeviceFragment);
    }

    @Test
    public void openSessionIsResumedAndDeleteDropsTheText() throws Exception {
        int open = api("POST", "api/BounceBackNow/WritingSession", "{\"WritingMethodId\":3}")
                .getAsJsonObject().get("SessionId").getAsInt();
        ItemFragment screen = open(223);
        ((EditText) screen.getView().findViewById(R.id.text)).append("Something I would rather not keep.");
        waitFor(() -> sessionIdOf(screen) == open);

        letTimeRunOut(screen);
        ItemFragment confirmation = screen();
        tapRow(confirmation, "Delete");

        waitFor(() -> shownOn(confirmation) == 220);
        assertEquals(1, ServerState.writingSessions(server).size());
        JsonObject session = ServerState.writingSessions(server).get(0);
        assertTrue(session.get("WritingText").isJsonNull());
        assertFalse(session.get("EndDateUTC").isJsonNull());
    }
}
