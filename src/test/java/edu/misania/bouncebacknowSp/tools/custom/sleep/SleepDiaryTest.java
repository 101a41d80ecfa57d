package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.ServerState;

/**
 * The nightly sleep diary, opened from the sleep plan and from My Plan's due sleep row.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepDiaryTest extends SleepTestBase {

    @Test
    public void fromThePlanSavesANightAndThePlanShowsIt() throws Exception {
        SleepPlanFragment plan = openPlanFromMyPlan();
        View content = plan.getView().findViewById(R.id.mainLayout);
        waitFor(() -> plan.getView().findViewById(R.id.noDataText).getVisibility() == View.VISIBLE);

        // Back closes the diary, and the plan stays.
        plan.getView().findViewById(R.id.recordBtn).performClick();
        host.onBackPressed();
        assertNull(plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout));
        assertTrue(plan.isAdded());

        plan.getView().findViewById(R.id.recordBtn).performClick();
        // In bed 10 PM to 7 AM, asleep 10:30 PM to 6:30 AM less an hour awake.
        recordNight(plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout), 22, 30, "60");

        waitFor(() -> plan.getChildFragmentManager().findFragmentById(R.id.sleepLayout) == null
                && content.getVisibility() == View.VISIBLE);
        assertEquals("Average hours in bed: 9.0", text(plan, R.id.averageHoursInBedText));
        assertEquals("Average hours asleep: 7.0", text(plan, R.id.averageHoursSleepingText));
        assertEquals("Average time you fall asleep: 10:30 PM", text(plan, R.id.averageBedTimeText));
        // Asleep on the night the user went to bed, not on the day of saving.
        JsonObject night = ServerState.sleepNights(server).get(0);
        assertEquals(LocalDateTime.parse(night.get("BedStartTime").getAsString()).plusMinutes(30),
                LocalDateTime.parse(night.get("SleepStartTime").getAsString()));
    }

    @Test
    public void fromMyPlansDueRowSavesANightThePlanCounts() throws Exception {
        // A night three days ago, none since: last night's is due. In bed and asleep 10 PM to 6 AM.
        postNight(3, 22, 22, 6, 6);
        ItemFragment home = openRoot();
        waitFor(() -> tab(home) != null);
        ((TabLayout) home.getView().findViewById(R.id.tabBar)).getTabAt(1).select();
        waitFor(() -> tab(home) != null && tab(tab(home)) instanceof MyPlanHomeFragment);
        MyPlanHomeFragment myPlan = (MyPlanHomeFragment) tab(tab(home));
        TextView sleepRow = myPlan.getView().findViewById(R.id.sleepText);
        waitFor(() -> app.getString(R.string.my_plan_track_sleep).contentEquals(sleepRow.getText()));

        sleepRow.performClick();
        // In bed 10 PM to 7 AM, asleep 10:30 PM to 6:30 AM less an hour awake: 7 of 9 hours.
        recordNight(myPlan.getChildFragmentManager().findFragmentById(R.id.myPlanLayout), 22, 30, "60");
        waitFor(() -> myPlan.getChildFragmentManager().findFragmentById(R.id.myPlanLayout) == null);
        // The row no longer asks for last night's sleep.
        waitFor(() -> !app.getString(R.string.my_plan_track_sleep).contentEquals(sleepRow.getText()));

        SleepPlanFragment plan = (SleepPlanFragment) open(271);
        TextView asleep = plan.getView().findViewById(R.id.averageHoursSleepingText);
        waitFor(() -> asleep.getText().length() > 0);
        assertEquals("Average hours in bed: 8.5", text(plan, R.id.averageHoursInBedText));
        assertEquals("Average hours asleep: 7.5", asleep.getText().toString());
    }

    /** Fills the diary: in bed 10 PM to 7 AM, asleep at the given time to 6:30 AM, the minutes awake; then saves. */
    private static void recordNight(Fragment record, int sleepHour, int sleepMinute, String minutesAwake) {
        pick(record, R.id.goToBedTimeLayout, 22, 0);
        pick(record, R.id.fallAsleepTimeLayout, sleepHour, sleepMinute);
        pick(record, R.id.wakeUpTimeLayout, 6, 30);
        pick(record, R.id.getOutOfBedTimeLayout, 7, 0);
        record.getView().findViewById(R.id.minutesAwakeLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        numberField(dialog.getWindow().getDecorView()).setText(minutesAwake);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        record.getView().findViewById(R.id.saveBtn).performClick();
    }

    private static void pick(Fragment record, int rowId, int hour, int minute) {
        record.getView().findViewById(rowId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item in the tab bar's shown tab. */
    private static ItemFragment tab(Fragment tabBar) {
        for (Fragment fragment : tabBar.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ItemFragment && !fragment.isHidden()) {
                return (ItemFragment) fragment;
            }
        }
        return null;
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }
}
