/*
 * Drives the baseline-night screen (item 359) through its checks and its save. Save is refused
 * when times are missing, when they are out of order, or when the minutes awake exceed the time
 * asleep. A valid night past midnight is stored on the stub server, completes the item and opens
 * the sleep plan. A fixed clock shows the default out-of-bed time. The pick and enter helpers work
 * the time-picker fragment and the number dialog, idling the main looper so the screen's callbacks
 * run before the next step. shownMessage reads the latest alert and dismisses it.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.ServerState;

/**
 * Record the baseline night (359).
 */
@RunWith(RobolectricTestRunner.class)
public class SleepRecordInitialTest extends SleepTestBase {

    @Test
    public void checksTimesRollsOverMidnightSavesCompletesAndOpensPlan() throws Exception {
        ItemFragment screen = open(359);

        // Only the default bed times are set.
        screen.getView().findViewById(R.id.saveBtn).performClick();
        // shownMessage also presses OK, so the alert is closed before the next row is clicked.
        assertEquals("Please enter all four times.", shownMessage());

        // Asleep before going to bed.
        pick(screen, R.id.goToBedTimeLayout, 22, 0);
        // Falling asleep at 9:45 PM, fifteen minutes before getting into bed at 10:00 PM, breaks
        // the required order.
        pick(screen, R.id.fallAsleepTimeLayout, 21, 45);
        pick(screen, R.id.wakeUpTimeLayout, 6, 0);
        pick(screen, R.id.getOutOfBedTimeLayout, 7, 0);
        // The row echoes the picked time in 12-hour form.
        assertEquals("10:00 PM", text(screen, R.id.goToBedTimeText));
        screen.getView().findViewById(R.id.saveBtn).performClick();
        assertEquals("The times must be in order: into bed, fell asleep, woke up, out of bed.", shownMessage());

        // 10:30 PM to 6:00 AM rolls over midnight: 7.5 h, less 30 minutes awake, in 9 h in bed.
        pick(screen, R.id.fallAsleepTimeLayout, 22, 30);
        // Each number dialog writes its value back into its row, as the following asserts check.
        enter(screen, R.id.minutesAwakeLayout, "30");
        enter(screen, R.id.timesOutOfBedLayout, "2");
        assertEquals("30", text(screen, R.id.minutesAwakeText));
        assertEquals("2", text(screen, R.id.timesOutOfBedText));
        // Snapshot of the dialogs shown so far. Comparing it after Save proves a valid night
        // raises no alert.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.getView().findViewById(R.id.saveBtn).performClick();

        // A successful save puts the plan on top of the baseline screen.
        SleepPlanFragment plan = awaitTop(screen, SleepPlanFragment.class);
        TextView asleep = plan.getView().findViewById(R.id.averageHoursSleepingText);
        waitFor(() -> asleep.getText().length() > 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Worked example: asleep from 10:30 PM to 6:00 AM is 7.5 h, less 30 minutes awake gives
        // 7.0. Bed from 10:00 PM to 7:00 AM gives 9.0, and 7 of 9 is 77.8%, shown as 78%.
        assertEquals("Average hours asleep: 7.0", asleep.getText().toString());
        assertEquals("Average hours in bed: 9.0", text(plan, R.id.averageHoursInBedText));
        assertEquals("Your sleep quality: 78%", text(plan, R.id.sleepQualityText));
        // The save also marks item 359 completed on the stub server.
        assertTrue(ServerState.completedItems(server).contains(359));
        // The refused Save moved no time: awake and up fall on the day after going to bed.
        JsonObject night = ServerState.sleepBaseline(server);
        // With bed at 10:00 PM, waking 8 h later and getting up 9 h later fall at 6:00 AM and 7:00
        // AM the next day.
        LocalDateTime bed = LocalDateTime.parse(night.get("BedStartTime").getAsString());
        assertEquals(bed.plusHours(8), LocalDateTime.parse(night.get("SleepEndTime").getAsString()));
        assertEquals(bed.plusHours(9), LocalDateTime.parse(night.get("BedEndTime").getAsString()));

        // From now on the baseline screen goes straight to the plan.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("HasRecordedSleep", false));
        // The HasRecordedSleep flag set by the save sends a reopened 359 straight to the plan.
        ItemFragment again = open(359);
        awaitTop(again, SleepPlanFragment.class);
    }

    @Test
    public void moreMinutesAwakeThanAsleepIsRefused() throws Exception {
        // From falling asleep at 10:30 PM to waking at 6:00 AM is 450 minutes, so 500 minutes
        // awake is over the limit.
        ItemFragment screen = open(359);
        pick(screen, R.id.goToBedTimeLayout, 22, 0);
        pick(screen, R.id.fallAsleepTimeLayout, 22, 30);
        pick(screen, R.id.wakeUpTimeLayout, 6, 0);
        pick(screen, R.id.getOutOfBedTimeLayout, 7, 0);
        enter(screen, R.id.minutesAwakeLayout, "500");
        screen.getView().findViewById(R.id.saveBtn).performClick();
        assertEquals("The minutes awake cannot be more than the time between falling asleep and waking up.", shownMessage());
    }

    /**
     * No out-of-bed time is picked here, so the saved end of the night comes from the screen's
     * default under a fixed clock.
     */
    @Test
    public void theDefaultOutOfBedTimeIsTheMorningAfterGoingToBed() throws Exception {
        // Opened at 8:00 AM, the screen offers now as the time out of bed.
        DateTimeUtils.setCurrentMillisFixed(new LocalDateTime(2026, 12, 17, 8, 0).toDateTime().getMillis());
        // finally restores the system clock, so the fixed time cannot leak into later tests.
        try {
            ItemFragment screen = open(359);
            pick(screen, R.id.goToBedTimeLayout, 23, 0);
            // 12:30 AM after an 11:00 PM bedtime is read as the next day, 90 minutes after going
            // to bed.
            pick(screen, R.id.fallAsleepTimeLayout, 0, 30);
            pick(screen, R.id.wakeUpTimeLayout, 7, 0);
            screen.getView().findViewById(R.id.saveBtn).performClick();
            awaitTop(screen, SleepPlanFragment.class);

            JsonObject night = ServerState.sleepBaseline(server);
            LocalDateTime bed = LocalDateTime.parse(night.get("BedStartTime").getAsString());
            // Bed is placed on the evening before the fixed clock's day.
            assertEquals(new LocalDateTime(2026, 12, 16, 23, 0), bed);
            assertEquals(bed.plusMinutes(90), LocalDateTime.parse(night.get("SleepStartTime").getAsString()));
            // Nine hours after 11:00 PM is 8:00 AM, the fixed current time that served as the
            // default.
            assertEquals(bed.plusHours(9), LocalDateTime.parse(night.get("BedEndTime").getAsString()));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** Opens the picker of the row, sets the time on its clock and presses OK. */
    private static void pick(ItemFragment screen, int rowId, int hour, int minute) {
        screen.getView().findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog fragment found by its tag. The idle before this line lets its add
        // transaction run.
        TimePickerDialog picker = (TimePickerDialog) screen.requireFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) picker.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        // OK delivers the time to the screen, and the following idle lets the row update before
        // the next step.
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the number dialog of the row, types the number and presses OK. */
    private static void enter(ItemFragment screen, int rowId, String number) {
        screen.getView().findViewById(rowId).performClick();
        // The number dialog is the latest AlertDialog, and numberField searches its decor view for
        // the first EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        numberField(dialog.getWindow().getDecorView()).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the screen write the number into its row before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call reads and dismisses the latest alert, so a later call sees the next alert only if
     * one is shown.
     */
    private static String shownMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /**
     * Works on any fragment, so it reads rows on both the baseline screen and the plan.
     */
    private static String text(androidx.fragment.app.Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }
}
