/*
 * Drives the two post-writing items through the stub backend. On item 222, "same time next week"
 * saves a schedule and shows item 175, and "different time" shows item 202. On item 254, the two
 * rows show items 159 and 202. Both screens show a toast when a tel link has no app to open it.
 * Sessions and schedules are set up through the api helper, and the saved results are read back
 * from ServerState.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.ServerState;

/**
 * After writing (1) (item 222) picks the next session, the same time next week or a
 * different time; after writing (2) (item 254) opens "feeling better" or "keep going".
 */
@RunWith(RobolectricTestRunner.class)
public class PostWritingTest extends WritingTestBase {

    @Test
    public void sameTimeNextWeekSchedulesAWeekAfterTheLastFinishedSession() throws Exception {
        // Starts a session through the API and completes it, so a finished session exists for the
        // screen to schedule from.
        int id = api("POST", "api/BounceBackNow/WritingSession", "{\"WritingMethodId\":1}")
                .getAsJsonObject().get("SessionId").getAsInt();
        api("POST", "api/BounceBackNow/WritingSession/Complete", "{\"SessionId\":" + id + "}");
        // The finish time comes back in UTC and is moved to the device zone, so its date and time
        // can be compared with the schedule's local fields.
        DateTime end = DateTime.parse(api("GET", "api/BounceBackNow/WritingSession", null)
                .getAsJsonObject().get("EndDateUTC").getAsString())
                .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        ItemFragment screen = open(222);
        tapRow(screen, app.getString(R.string.post_writing_same_time));

        // Item 175 showing means the schedule request finished.
        waitFor(() -> shownOn(screen) == 175);
        assertEquals(1, ServerState.writingSchedules(server).size());
        JsonObject schedule = ServerState.writingSchedules(server).get(0);
        // With no earlier schedule, a new one is created with frequency type 1.
        assertEquals(1, schedule.get("FrequencyType").getAsInt());
        // Worked example: a session finished at 18:30 local time gives a schedule starting seven
        // days after that date at 18:30:00.
        assertEquals(end.toLocalDate().plusDays(7).toString(), schedule.get("ActiveStartDate").getAsString());
        assertEquals(end.toLocalTime().toString("HH:mm:ss"), schedule.get("ActiveStartTime").getAsString());
    }

    @Test
    public void sameTimeNextWeekKeepsAWeeklySchedule() throws Exception {
        // An existing schedule of frequency type 3 comes before the finished session, so the
        // screen has a schedule to keep.
        api("POST", "api/BounceBackNow/WritingSchedule", "{\"Name\":\"Writing\",\"FrequencyType\":3,"
                + "\"ActiveStartDate\":\"2027-03-01\",\"ActiveStartTime\":\"18:30:00\"}");
        int id = api("POST", "api/BounceBackNow/WritingSession", "{\"WritingMethodId\":1}")
                .getAsJsonObject().get("SessionId").getAsInt();
        api("POST", "api/BounceBackNow/WritingSession/Complete", "{\"SessionId\":" + id + "}");
        ItemFragment screen = open(222);
        tapRow(screen, app.getString(R.string.post_writing_same_time));

        // After the same-time row, type 3 and the original start date survive unchanged.
        waitFor(() -> shownOn(screen) == 175);
        JsonObject schedule = ServerState.writingSchedules(server).get(0);
        assertEquals(3, schedule.get("FrequencyType").getAsInt());
        assertEquals("2027-03-01", schedule.get("ActiveStartDate").getAsString());
    }

    @Test
    public void differentTimeOpensScheduleWriting() throws Exception {
        ItemFragment screen = open(222);
        tapRow(screen, app.getString(R.string.post_writing_different_time));

        // 202 is the schedule-writing item, and the first child fragment of the screen confirms
        // its class.
        waitFor(() -> shownOn(screen) == 202);
        assertTrue(screen.getChildFragmentManager().getFragments().get(0) instanceof ScheduleWritingFragment);
    }

    @Test
    public void feelingBetterAndKeepGoingOpenTheirItems() throws Exception {
        ItemFragment screen = open(254);
        tapRow(screen, app.getString(R.string.post_writing_feeling_better));
        // The screen first shows item 159.
        waitFor(() -> shownOn(screen) == 159);

        // The second row, tapped on the same screen, then shows item 202.
        tapRow(screen, app.getString(R.string.post_writing_keep_going));
        waitFor(() -> shownOn(screen) == 202);
    }

    @Test
    public void aPhoneLinkThatNoAppOpensShowsAMessage() throws Exception {
        // Both post-writing items are checked the same way. followLink finds no app for the tel
        // link, and the screen shows the no-app toast.
        for (int id : new int[] {222, 254}) {
            followLink(open(id), "tel:988");
            assertEquals(app.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
        }
    }
}
