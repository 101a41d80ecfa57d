/*
 * Tests the schedule-writing form (item 202) against the stub server. An existing schedule fills
 * the start date and time. A start after the schedule's end date sends nothing. A start within
 * range updates the same schedule and shows item 175. The second test saves the form's defaults
 * from the My Plan Writing tab. It then changes the frequency and date, checks that the same
 * ScheduleId was updated, and reopens the form to see the new date. stored asserts exactly one
 * schedule on the server, and pickDate drives the platform date picker.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.ServerState;

/**
 * Schedule writing (item 202). An existing schedule prefills the form; an invalid schedule is
 * not sent; a valid one is saved and item 175 follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleWritingTest extends WritingTestBase {

    @Test
    public void existingSchedulePrefillsTheFormAndOnlyAValidOneIsSaved() throws Exception {
        // The schedule is given an end date so a later start can be refused. Its ScheduleId is
        // kept to prove the later save updates it.
        int id = api("POST", "api/BounceBackNow/WritingSchedule", "{\"Name\":\"Writing\",\"FrequencyType\":1,"
                + "\"ActiveStartDate\":\"2027-03-01\",\"ActiveStartTime\":\"18:30:00\",\"ActiveEndDate\":\"2027-03-10\"}")
                .getAsJsonObject().get("ScheduleId").getAsInt();
        ItemFragment screen = open(202);
        View submit = screen.getView().findViewById(R.id.submitBtn);
        // Submit turns visible once the schedule has loaded. Running pending transactions lets the
        // form's fields be filled before they are read.
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        screen.getChildFragmentManager().executePendingTransactions();
        TextView startDate = screen.getView().findViewById(R.id.startDateText);
        // Dates show as weekday, month, day and year, and times in 12-hour form with AM or PM.
        assertEquals(new LocalDate(2027, 3, 1).toString("EEE, MMM d, yyyy"), startDate.getText().toString());
        assertEquals(new LocalTime(18, 30).toString("h:mm a"),
                ((TextView) screen.getView().findViewById(R.id.startTimeText)).getText().toString());

        // A start after the schedule's end date is not valid: nothing is sent.
        pickDate(startDate, 2027, 3, 20);
        assertEquals(new LocalDate(2027, 3, 20).toString("EEE, MMM d, yyyy"), startDate.getText().toString());
        submit.performClick();
        // The pause and the empty wait give any request time to run. The server must then still
        // hold the old start date, and nothing is shown on top.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("2027-03-01", stored().get("ActiveStartDate").getAsString());
        assertEquals(0, shownOn(screen));

        // A start within the range is accepted, saved and followed by item 175.
        pickDate(startDate, 2027, 3, 5);
        submit.performClick();
        waitFor(() -> shownOn(screen) == 175);
        JsonObject saved = stored();
        // The ScheduleId is unchanged, so the existing schedule was updated rather than a new one
        // created.
        assertEquals(id, saved.get("ScheduleId").getAsInt());
        assertEquals("2027-03-05", saved.get("ActiveStartDate").getAsString());
        assertEquals("18:30:00", saved.get("ActiveStartTime").getAsString());
    }

    @Test
    public void firstScheduleIsSavedFromTheDefaultsAndASecondSaveUpdatesIt() throws Exception {
        // My Plan -> Writing -> Schedule writing: Save sends the defaults, and item 175 follows.
        ItemFragment writing = openWritingTab();
        // This reaches the form the way a user does, through the Writing list row, so getTopItem
        // tracks the pushed items.
        tapCentre(text(writing.getView(), "Schedule writing"));
        waitFor(() -> writing.getTopItem() instanceof ScheduleWritingFragment);
        ItemFragment screen = writing.getTopItem();
        View submit = screen.getView().findViewById(R.id.submitBtn);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        tapCentre(submit);
        // Item 175 on top means the first save finished.
        waitFor(() -> writing.getTopItem().getItem().getItemId() == 175);
        JsonObject saved = stored();
        // The defaults send the name "Writing" and frequency type 1.
        assertEquals("Writing", saved.get("Name").getAsString());
        assertEquals(1, saved.get("FrequencyType").getAsInt());

        // Back on the form, weekly from another day: the same schedule is updated, and the row shows it.
        host.onBackPressed();
        ((Spinner) screen.getView().findViewById(R.id.frequencySpinner)).setSelection(2);
        // Spinner position 2 together with a new date should store frequency type 3 below.
        pickDate(screen.getView().findViewById(R.id.startDateText), 2027, 3, 5);
        tapCentre(submit);
        waitFor(() -> writing.getTopItem().getItem().getItemId() == 175);
        // The ScheduleId matches the first save, and stored still finds exactly one schedule.
        assertEquals(saved.get("ScheduleId"), stored().get("ScheduleId"));
        assertEquals(3, stored().get("FrequencyType").getAsInt());
        // Two Backs leave item 175 and the form, returning to the Writing list.
        host.onBackPressed();
        host.onBackPressed();
        // Reopening the form must load the updated schedule, so the new start date text appears.
        tapCentre(text(writing.getView(), "Schedule writing"));
        waitFor(() -> writing.getTopItem() instanceof ScheduleWritingFragment && text(writing.getView(),
                new LocalDate(2027, 3, 5).toString("EEE, MMM d, yyyy")) != null);
    }

    /** The user's only writing schedule on the server. */
    private JsonObject stored() throws Exception {
        // Asserts that exactly one schedule exists, so every caller also checks that no duplicate
        // was created.
        assertEquals(1, ServerState.writingSchedules(server).size());
        return ServerState.writingSchedules(server).get(0);
    }

    /**
     * The month is passed as 1 to 12, and updateDate receives month - 1 because the date picker
     * counts months from 0.
     */
    private static void pickDate(TextView startDate, int year, int month, int day) {
        startDate.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the screen handle the picked date before the caller reads or submits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
