/*
 * Checks the Write online screen from item 227 through to the confirmation item 231. It replaces
 * the e-mail the screen fills in, taps send, waits for 231 to appear over the screen, and reads
 * the first mail the stub server recorded.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.ServerState;

/**
 * Write online (item 227) asks for a link to the e-mail shown; the confirmation item 231 follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOnlineTest extends WritingTestBase {

    @Test
    public void sendsTheLinkToTheEmailShown() throws Exception {
        ItemFragment screen = open(227);
        EditText email = screen.getView().findViewById(R.id.email);
        // The field starts filled in. Overwriting it proves that the typed address, not the
        // default one, is the one sent.
        assertEquals("used@example.com", email.getText().toString());
        email.setText("writer@example.com");
        screen.getView().findViewById(R.id.sendBtn).performClick();

        // shownOn returns the id of the last item screen or pop-up among the screen's children,
        // and 0 until one exists. The wait therefore succeeds however 231 is presented.
        waitFor(() -> shownOn(screen) == 231);
        JsonObject mail = ServerState.outbox(server).get(0);
        assertEquals("WritingLink", mail.get("Kind").getAsString());
        assertEquals("writer@example.com", mail.get("Email").getAsString());
    }
}
