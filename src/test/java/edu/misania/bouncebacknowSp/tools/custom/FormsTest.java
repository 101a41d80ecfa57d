/*
 * Tests the registration and account forms, whose views are rows of formView addressed by
 * position. Submitting through the action menu first validates the fields and shows per-row
 * errors. Only a valid form is stored on the server, which the tests read back through api and
 * look up by FieldId. Registration must require the names, require and check the phone only while
 * text reminders are chosen, then store, send a Welcome message and push the tutorial, item 262.
 * The account form must show its contact info pop-up with its own title, restore the account title
 * on close, validate the phone, then save.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.tools.custom.forms.AccountFragment;
import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationFragment;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.ServerState;

/** Registration (266, form 38) and account (267, form 73). */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends SeedUserTestBase {

    @Test
    public void registrationChecksItsFieldsThenStoresWelcomesAndMovesOn() throws Exception {
        RegistrationFragment registration = (RegistrationFragment) open(266);
        ViewGroup form = registration.getView().findViewById(R.id.formView);
        // Nine rows once the form's fields are built.
        waitFor(() -> form.getChildCount() == 9);

        // Nothing filled in: the required names fail and nothing is sent.
        shadowOf(host).clickMenuItem(R.id.action_submit);
        // Rows 0 and 4 are the required fields that fail while empty.
        assertEquals("This field is required", error(form, 0));
        assertEquals("This field is required", error(form, 4));

        // Text reminders make the phone required and check its format.
        text(form, 0).setText("Ann");
        // Filling in both names clears row 0's error on the next submit.
        text(form, 1).setText("Lee");
        choose(form, 4, 1);
        shadowOf(host).clickMenuItem(R.id.action_submit);
        assertNull(error(form, 0));
        // startsWith, because the required message may carry more text.
        assertTrue(error(form, 5).startsWith("This field is required"));
        // Five digits is not a valid phone.
        text(form, 5).setText("12345");
        shadowOf(host).clickMenuItem(R.id.action_submit);
        assertEquals(host.getString(R.string.invalid_phone_error_msg), error(form, 5));

        // With e-mail reminders instead, the phone is free again and the form goes through.
        choose(form, 4, 1);
        // Option 1, ticked above, is unticked first, then option 0 is ticked, so only e-mail
        // reminders stay chosen.
        choose(form, 4, 0);
        // The phone is cleared so the form goes through empty once it is optional.
        text(form, 5).setText("");
        shadowOf(host).clickMenuItem(R.id.action_submit);
        waitFor(() -> pushed(registration) instanceof TutorialFragment);
        assertEquals(262, ((TutorialFragment) pushed(registration)).getItem().getItemId());
        // Read back from the server by form item 38 and matched by FieldId, not by row.
        JsonArray fields = api("GET", "api/Item/38", null).getAsJsonObject().getAsJsonArray("Fields");
        assertEquals("Ann", field(fields, 14).get("Value").getAsString());
        assertEquals(253, field(fields, 18).getAsJsonArray("OptionIds").get(0).getAsInt());
        // The first outbox message must be the Welcome one.
        assertEquals("Welcome", ServerState.outbox(server).get(0).get("Kind").getAsString());
    }

    @Test
    public void accountLoadsValidatesAndSaves() throws Exception {
        ViewGroup form = ((AccountFragment) open(267)).getView().findViewById(R.id.formView);
        // The account form builds five rows.
        waitFor(() -> form.getChildCount() == 5);

        // The contact section's info pops up 216 with its title; when it closes, the account's title is back.
        form.getChildAt(2).findViewById(R.id.infoBtn).performClick();
        // While the pop-up shows, the action bar carries its item's title.
        waitFor(() -> "Contact information".equals(host.getSupportActionBar().getTitle().toString()));
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs the dismissal's queued work, which puts the account's title back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Account", host.getSupportActionBar().getTitle().toString());

        shadowOf(host).clickMenuItem(R.id.action_submit);
        assertEquals("This field is required", error(form, 0));
        choose(form, 0, 1);
        text(form, 1).setText("843-555-1234");
        // Two digits fail the phone check on row 4.
        text(form, 4).setText("55");
        shadowOf(host).clickMenuItem(R.id.action_submit);
        assertNull(error(form, 0));
        assertEquals(host.getString(R.string.invalid_phone_error_msg), error(form, 4));

        text(form, 4).setText("(843) 555-0000");
        shadowOf(host).clickMenuItem(R.id.action_submit);
        // The save is asynchronous, so the test polls until field 25 has a value.
        waitFor(() -> {
            try {
                JsonElement value = field(api("GET", "api/Item/73", null).getAsJsonObject().getAsJsonArray("Fields"), 25).get("Value");
                return !value.isJsonNull();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonArray fields = api("GET", "api/Item/73", null).getAsJsonObject().getAsJsonArray("Fields");
        assertEquals("843-555-1234", field(fields, 25).get("Value").getAsString());
        assertEquals(259, field(fields, 24).getAsJsonArray("OptionIds").get(0).getAsInt());
        assertEquals("(843) 555-0000", field(fields, 27).get("Value").getAsString());
    }

    /** The shown error of the form's field at the position, or null. */
    private static String error(ViewGroup form, int position) {
        TextView error = form.getChildAt(position).findViewById(R.id.formFieldError);
        // Null both when the row has no error view and when it is not visible, so assertNull holds
        // once a field passes.
        return error == null || error.getVisibility() != View.VISIBLE ? null : error.getText().toString();
    }

    private static EditText text(ViewGroup form, int position) {
        // The row's input container must hold the EditText as its first child, or the cast throws.
        return (EditText) ((ViewGroup) form.getChildAt(position).findViewById(R.id.formFieldInput)).getChildAt(0);
    }

    /** Ticks or unticks an option of the multi-choice field at the position. */
    private static void choose(ViewGroup form, int position, int option) {
        ((ViewGroup) form.getChildAt(position).findViewById(R.id.formFieldInput)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the checklist lays out, showing what is ticked
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // A click toggles the option's tick, so choosing the same option twice unticks it.
        list.performItemClick(null, option, option);
        // Dismissed so the next choose gets the dialog it opens as the latest one.
        dialog.dismiss();
    }

    private static JsonObject field(JsonArray fields, int fieldId) {
        for (JsonElement field : fields) {
            if (field.getAsJsonObject().get("FieldId").getAsInt() == fieldId) {
                return field.getAsJsonObject();
            }
        }
        // A missing FieldId fails the test.
        throw new AssertionError("no field " + fieldId);
    }

    private static Fragment pushed(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        // The host's first child fragment, or null when it has none.
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            return fragment;
        }
        return null;
    }
}
