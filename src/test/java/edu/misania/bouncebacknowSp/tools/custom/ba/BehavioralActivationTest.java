/*
 * Robolectric tests that drive the behavioural activation screens with taps and swipes, then read
 * the server's state through api and ServerState to check what was saved. Each test seeds server
 * data with api POSTs, opens an item by id, waits until the screen in the item layout (found by
 * current) has the expected type, and acts through BATestSupport, whose click, tap and swipeLeft
 * settle the main looper afterward. Dialog checks read the latest showing dialog's message, and
 * backTo checks Back navigation, also requiring the item layout to hold exactly one child. One
 * test registers itself with EventBus so the saved field can tell waitFor when the save reply
 * arrived. The qualifiers give a 400 by 1600 dp screen.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.click;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.current;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.row;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.swipeLeft;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.events.ActivitiesSubmissionEvent;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.ServerState;

/**
 * Behavioural activation through the real screens, hosted as the app hosts them, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BehavioralActivationTest extends SeedUserTestBase {

    /**
     * Yields the latest dialog's message only while that dialog is showing, else null, so a dialog
     * dismissed earlier cannot satisfy a later assertion.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * Assumes a dialog exists; the settle after dismissing lets the screen below come back before
     * the next step.
     */
    private static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        BATestSupport.settle();
    }

    /** Back shows the screen of the given kind, alone. */
    private void backTo(Fragment app, Class<?> screen) {
        host.onBackPressed();
        BATestSupport.settle();
        assertTrue(screen.isInstance(current(app)));
        // A count of one rules out an earlier screen left behind under the one now shown.
        assertEquals(1, ((ViewGroup) app.getView().findViewById(R.id.itemLayout)).getChildCount());
    }

    /**
     * Collects the named integer field from each object of the JSON array in array order; tests
     * compare its toString, such as "[111, 222]".
     */
    private static List<Integer> ids(JsonElement array, String name) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get(name).getAsInt());
        }
        return ids;
    }

    /** Life area, one to three values, up to five activities; saved, and the area is checked. */
    @Test
    public void choosesValuesAndActivitiesOfALifeArea() throws Exception {
        // Item 116 shows the life areas list first.
        ItemFragment app = open(116);
        waitFor(() -> current(app) instanceof BALifeAreasFragment);
        View areas = current(app).getView();
        // Settling lets the list bind its rows before text searches them for "Relationships".
        BATestSupport.settle();
        click(text(areas, "Relationships"));
        waitFor(() -> current(app) instanceof BALifeAreaValuesFragment);
        View values = current(app).getView();
        BATestSupport.settle();

        // None, or four, of the values: a dialog, and the user stays.
        String none = host.getString(R.string.activate_life_area_values_message1);
        String four = host.getString(R.string.activate_life_area_values_message2);
        // Next with no value chosen gives the first message.
        values.findViewById(R.id.nextBtn).performClick();
        assertEquals(none, dialogMessage());
        dismissDialog();
        // Four values chosen, one more than the screen accepts, so Next gives the second message.
        for (String value : new String[] {"Be a caring friend", "Be close to my family", "Be a good neighbour", "Be a loving partner"}) {
            click(text(values, value));
        }
        values.findViewById(R.id.nextBtn).performClick();
        assertEquals(four, dialogMessage());
        dismissDialog();
        // After either dialog the values screen is still current.
        assertTrue(current(app) instanceof BALifeAreaValuesFragment);

        // Three values: their activities; a sixth activity gets the cap dialog.
        click(text(values, "Be a loving partner"));
        values.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> current(app) instanceof BALifeValueActivitiesFragment);
        View activities = current(app).getView();
        ViewGroup list = activities.findViewById(R.id.activitiesView);
        BATestSupport.settle();
        // Each group title is the value and its count of chosen activities, "(0)" at first; a
        // finger tap on the group's row expands it so its activities can be clicked.
        for (String value : new String[] {"Be a caring friend", "Be close to my family", "Be a good neighbour"}) {
            TextView group = text(list, value + " (0)");
            tap(list, row(list, group));
        }
        // Five activities spread over the three values: two, two and one.
        for (String activity : new String[] {"Call a friend", "Write a note to a friend", "Cook a meal with family",
                "Plan a family outing", "Greet a neighbour"}) {
            click(text(list, activity));
        }
        click(text(list, "Help a neighbour with a chore"));
        assertEquals(host.getString(R.string.activate_life_value_activities_message), dialogMessage());
        dismissDialog();
        // The good-neighbour group still counts one, so the refused sixth activity was not added.
        assertNotNull(text(list, "Be a good neighbour (1)"));

        // Next saves the five; the areas show again with the first one checked.
        activities.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> current(app) instanceof BALifeAreasFragment && current(app).getView() != null);
        BATestSupport.settle();
        // The server now holds exactly the five chosen activity ids, in this order.
        assertEquals(ids(api("GET", "api/BounceBackNow/Activities", null), "ActivityId").toString(), "[111, 112, 121, 122, 131]");
        ViewGroup areaList = current(app).getView().findViewById(R.id.lifeAreasView);
        View relationships = row(areaList, text(areaList, "Relationships"));
        // The saved area's row shows its check image, while an area with nothing saved keeps it
        // gone.
        assertEquals(View.VISIBLE, relationships.findViewById(R.id.checkImg).getVisibility());
        View work = row(areaList, text(areaList, "Education and work"));
        assertEquals(View.GONE, work.findViewById(R.id.checkImg).getVisibility());
    }

    /** My Activities lists the user's activities; a swiped row's Delete removes it on the server. */
    @Test
    public void listsMyActivitiesAndDeletesASwipedOne() throws Exception {
        // Two activities are seeded; deleting "Read an article on a new topic" below leaves only
        // 111, so that row is 211.
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}, {\"ActivityId\": 211}]");
        ItemFragment app = open(155);
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment);
        BATestSupport.settle();
        ViewGroup list = current(app).getView().findViewById(R.id.activitiesView);
        assertNotNull(text(list, "Call a friend"));

        swipeLeft(list, row(list, text(list, "Read an article on a new topic")));
        // The row is looked up again after the swipe rather than reused, so the check reads
        // whichever view now holds that text.
        View row = row(list, text(list, "Read an article on a new topic"));
        // The swipe reveals the row's command layout, which holds the Delete button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.commandsLayout).getVisibility());
        click(row.findViewById(R.id.deleteBtn));
        // Polls until the row is gone; the other activity must stay listed.
        waitFor(() -> text(list, "Read an article on a new topic") == null);
        assertNotNull(text(list, "Call a friend"));
        assertEquals("[111]", ids(api("GET", "api/BounceBackNow/Activities", null), "ActivityId").toString());
    }

    /**
     * The new-user item, a row of Coping tools, lists the activities BehavioralActivationFragment
     * loaded; Back from its tracker shows the list, then Coping tools.
     */
    @Test
    public void newUserActivitiesShowsTheLoadedActivities() throws Exception {
        // Seeds two activities, which the list shows as "Take a 20-minute walk" and "Pay a bill".
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 411}, {\"ActivityId\": 521}]");
        ItemFragment home = openRoot();
        waitFor(() -> text(home.getView(), "New activities") != null);
        // Kept before the tap so the final Back can be checked to return this same fragment
        // instance.
        ItemFragment copingTools = home.getTopItem();
        tapCentre(text(home.getView(), "New activities"));
        waitFor(() -> home.getTopItem() instanceof BehavioralActivationFragment);
        ItemFragment app = home.getTopItem();
        waitFor(() -> current(app) instanceof BANewUserActivitiesFragment);
        BATestSupport.settle();
        // The shown screen's parent is the BehavioralActivationFragment, whose loaded activities
        // must all appear by name in the list.
        BehavioralActivationFragment ba = (BehavioralActivationFragment) current(app).getParentFragment();
        assertEquals(2, ba.getUserActivities().size());
        ViewGroup list = current(app).getView().findViewById(R.id.activitiesView);
        for (edu.misania.bouncebacknowSp.models.Activity activity : ba.getUserActivities()) {
            assertNotNull(activity.getName(), text(list, activity.getName()));
        }
        assertNotNull(text(list, "Take a 20-minute walk"));
        assertNotNull(text(list, "Pay a bill"));

        tapCentre(current(app).getView().findViewById(R.id.scheduledActivitiesBtn));
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        // First Back leaves the tracker for the new-user list; the second leaves the item, making
        // Coping tools the top item again.
        backTo(app, BANewUserActivitiesFragment.class);
        host.onBackPressed();
        assertSame(copingTools, home.getTopItem());
    }

    /**
     * The catalogue's cascading lists; Add with nothing chosen gets a dialog, with one it is saved;
     * its Yes opens the tracker, from which Back shows each earlier screen once.
     */
    @Test
    public void addsAnActivityFromTheCatalogue() throws Exception {
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}]");
        ItemFragment app = open(155);
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment);
        click(current(app).getView().findViewById(R.id.addBtn));
        waitFor(() -> current(app) instanceof BAAddActivityFragment);
        BATestSupport.settle();
        View add = current(app).getView();
        Spinner areas = add.findViewById(R.id.lifeAreasSpinner);
        Spinner values = add.findViewById(R.id.lifeValuesSpinner);
        Spinner activities = add.findViewById(R.id.activitiesSpinner);

        // Add with every spinner still on its blank first row gives the select-activity alert.
        click(add.findViewById(R.id.addBtn));
        assertEquals(host.getString(R.string.ba_select_activity_alert), dialogMessage());
        dismissDialog();

        // Each list (after its blank first row) holds only what fits the choice above it.
        select(areas, 2);
        assertEquals("Education and work", ((LifeArea) areas.getSelectedItem()).getName());
        assertEquals(3, values.getCount());
        assertEquals(5, activities.getCount());
        select(values, 2);
        assertEquals("Do good work", ((LifeValue) values.getSelectedItem()).getName());
        assertEquals(3, activities.getCount());
        select(activities, 2);
        assertEquals("Tidy my workspace", ((edu.misania.bouncebacknowSp.models.Activity) activities.getSelectedItem()).getName());

        click(add.findViewById(R.id.addBtn));
        // Adding a chosen activity asks about scheduling; the negative button declines and returns
        // to the activities list.
        assertEquals(host.getString(R.string.ba_schedule_message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment && current(app).getView() != null);
        waitFor(() -> text(current(app).getView(), "Tidy my workspace") != null);
        // The new activity is stored after the seeded one, so "Tidy my workspace" is 222.
        assertEquals("[111, 222]", ids(api("GET", "api/BounceBackNow/Activities", null), "ActivityId").toString());

        // The same activity again is listed once.
        click(current(app).getView().findViewById(R.id.addBtn));
        waitFor(() -> current(app) instanceof BAAddActivityFragment);
        BATestSupport.settle();
        View again = current(app).getView();
        select(again.findViewById(R.id.lifeAreasSpinner), 2);
        select(again.findViewById(R.id.lifeValuesSpinner), 2);
        select(again.findViewById(R.id.activitiesSpinner), 2);
        // Registering before the click means the save event cannot be posted unseen; unregistering
        // right after stops later posts reaching this instance.
        EventBus.getDefault().register(this);
        click(again.findViewById(R.id.addBtn));
        // Once onSaved has run, the latest dialog is the schedule question for this second add.
        waitFor(() -> saved);
        EventBus.getDefault().unregister(this);
        // Yes opens the tracker; Back shows the add screen, then the list, then leaves the item.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        backTo(app, BAAddActivityFragment.class);
        backTo(app, BAUserActivitiesFragment.class);
        ViewGroup list = current(app).getView().findViewById(R.id.activitiesView);
        // Counts the list's children that contain the name; exactly one means the repeated add did
        // not give a second row.
        int rows = 0;
        for (int n = 0; n < list.getChildCount(); n++) {
            rows += text(list.getChildAt(n), "Tidy my workspace") != null ? 1 : 0;
        }
        assertEquals(1, rows);
        host.onBackPressed();
        // Back from the activities list finishes the host activity.
        assertTrue(host.isFinishing());
    }

    /**
     * False until an ActivitiesSubmissionEvent is posted while this test instance is registered.
     */
    private boolean saved;

    /** The save reply, which the screens get in the same post. */
    @Subscribe
    public void onSaved(ActivitiesSubmissionEvent event) {
        saved = true;
    }

    /** The user's Scheduled activities screen, with the group of the day expanded. */
    private static ViewGroup tracker(ItemFragment app, LocalDate day) throws Exception {
        // Goes from the activities list to the tracker and expands the given day's group.
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment && current(app).getView() != null);
        click(current(app).getView().findViewById(R.id.scheduledActivitiesBtn));
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        return expand(app, day);
    }

    /**
     * Settles, finds the day's group title, taps its row and returns the list, whose rows then
     * include that day's occurrences.
     */
    private static ViewGroup expand(ItemFragment app, LocalDate day) {
        BATestSupport.settle();
        ViewGroup list = current(app).getView().findViewById(R.id.activitiesView);
        TextView group = groupOf(list, day);
        tap(list, row(list, group));
        return list;
    }

    /** The title of the day's group: the date and the number of occurrences. */
    private static TextView groupOf(ViewGroup list, LocalDate day) {
        // The pattern prints the abbreviated weekday, abbreviated month and day of month; counts 1
        // through 9 are tried, so a group with ten or more occurrences, or no group, gives null.
        String date = DateTimeFormat.forPattern("E, MMM d").print(day);
        for (int n = 1; n < 10; n++) {
            TextView title = text(list, date + " (" + n + ")");
            if (title != null) {
                return title;
            }
        }
        return null;
    }

    /**
     * ScheduleId 0 goes in the body; LocalDate's toString prints the start as an ISO date and the
     * time is sent as given.
     */
    private static String schedule(int frequencyType, LocalDate start, String time) {
        return "{\"ScheduleId\": 0, \"Name\": \"Test\", \"FrequencyType\": " + frequencyType
                + ", \"ActiveStartDate\": \"" + start + "\", \"ActiveStartTime\": \"" + time + "\"}";
    }

    /**
     * The three bars map to rating categories in this order; rate(screen, 4, 3, 2) later shows up
     * as CategoryId 1 rated 4, 2 rated 3 and 3 rated 2.
     */
    private static void rate(View screen, int enjoyment, int importance, int difficulty) {
        ((RatingBar) screen.findViewById(R.id.enjoymentRating)).setRating(enjoyment);
        ((RatingBar) screen.findViewById(R.id.importanceRating)).setRating(importance);
        ((RatingBar) screen.findViewById(R.id.difficultyRating)).setRating(difficulty);
    }

    /**
     * Returns the user's server record for the activity, or null; callers chain getAsJsonArray, so
     * a missing activity throws there.
     */
    private JsonObject userActivity(int activityId) throws Exception {
        for (JsonElement e : api("GET", "api/BounceBackNow/Activities", null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("ActivityId").getAsInt() == activityId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Schedule an activity with its three ratings, then make it daily; the tracker shows the dates. */
    @Test
    public void schedulesAnActivityWithRatingsAndEditsTheSchedule() throws Exception {
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}, {\"ActivityId\": 411}]");
        ItemFragment app = open(155);
        openScheduleScreen(app);
        View screen = current(app).getView();
        // Position 1 is the first activity offered; the stored schedule below belongs to 411.
        select(screen.findViewById(R.id.activitySpinner), 1);
        rate(screen, 4, 3, 2);
        click(screen.findViewById(R.id.submitBtn));

        // One schedule (once, at the start the screen offered) and the three ratings are stored.
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        // api can throw a checked exception, which the lambda rethrows as an AssertionError so
        // waitFor can poll it.
        waitFor(() -> {
            try {
                return userActivity(411).getAsJsonArray("Schedules").size() > 0 && !ServerState.activityRatings(server).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonArray schedules = userActivity(411).getAsJsonArray("Schedules");
        assertEquals(1, schedules.size());
        assertEquals(1, schedules.get(0).getAsJsonObject().get("FrequencyType").getAsInt());
        // The start date is read back from the server rather than computed, since the screen chose
        // it.
        LocalDate start = LocalDate.parse(schedules.get(0).getAsJsonObject().get("ActiveStartDate").getAsString());
        List<JsonObject> ratings = ServerState.activityRatings(server);
        assertEquals(3, ratings.size());
        // Worked through: n = 0 gives CategoryId 1 and Rating 4, n = 1 gives 2 and 3, n = 2 gives
        // 3 and 2.
        for (int n = 0; n < 3; n++) {
            assertEquals(411, ratings.get(n).get("ActivityId").getAsInt());
            assertEquals(n + 1, ratings.get(n).get("CategoryId").getAsInt());
            assertEquals(4 - n, ratings.get(n).get("Rating").getAsInt());
        }
        waitFor(() -> groupOf(current(app).getView().findViewById(R.id.activitiesView), start) != null);
        ViewGroup list = expand(app, start);

        // Edit: the same schedule becomes daily, so the tracker shows the following days too.
        View row = row(list, text(list, "Take a 20-minute walk"));
        // The swipe reveals the row's Edit button, and the row is found again before the click.
        swipeLeft(list, row);
        click(row(list, text(list, "Take a 20-minute walk")).findViewById(R.id.editBtn));
        waitFor(() -> current(app) instanceof BAScheduleActivityFragment);
        BATestSupport.settle();
        View edit = current(app).getView();
        // The edit screen hides the ratings, which were already given.
        assertEquals(View.GONE, edit.findViewById(R.id.ratings).getVisibility());
        // Frequency position 1 is stored below as FrequencyType 2.
        select(edit.findViewById(R.id.frequencySpinner), 1);
        click(edit.findViewById(R.id.submitBtn));
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        waitFor(() -> groupOf(current(app).getView().findViewById(R.id.activitiesView), start.plusDays(1)) != null);
        schedules = userActivity(411).getAsJsonArray("Schedules");
        assertEquals(1, schedules.size());
        assertEquals(2, schedules.get(0).getAsJsonObject().get("FrequencyType").getAsInt());
        // Still three ratings, so editing a schedule posts no new ones.
        assertEquals(3, ServerState.activityRatings(server).size());
        assertNotNull(groupOf(current(app).getView().findViewById(R.id.activitiesView), start.plusDays(2)));
    }

    /** From the activities list, the tracker, then its row that schedules an activity. */
    private static void openScheduleScreen(ItemFragment app) throws Exception {
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment && current(app).getView() != null);
        click(current(app).getView().findViewById(R.id.scheduledActivitiesBtn));
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        BATestSupport.settle();
        click(current(app).getView().findViewById(R.id.scheduleActivityLayout));
        waitFor(() -> current(app) instanceof BAScheduleActivityFragment);
        BATestSupport.settle();
    }

    /** With no activity of the user's to pick, Submit on the schedule screen stays there and saves nothing. */
    @Test
    public void schedulingWithNoActivitiesSavesNothing() throws Exception {
        // No activities are seeded, so the schedule screen has none to pick.
        ItemFragment app = open(155);
        openScheduleScreen(app);
        click(current(app).getView().findViewById(R.id.submitBtn));
        assertTrue(current(app) instanceof BAScheduleActivityFragment);
        // The server still holds no scheduled occurrences.
        assertEquals(0, api("GET", "api/BounceBackNow/ScheduledActivities", null).getAsJsonArray().size());
    }

    /** The tracker groups the occurrences by day; deleting one schedule drops its occurrences. */
    @Test
    public void groupsOccurrencesByDayAndDeletesASchedule() throws Exception {
        LocalDate today = LocalDate.now();
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}, {\"ActivityId\": 411}]");
        // 111 repeats from yesterday at 08:00 and 411 occurs today at 18:00, so yesterday counts
        // 1, today 2 (one of each) and tomorrow 1; walk keeps the schedule id the server returns.
        api("POST", "api/BounceBackNow/ActivitySchedule/111", schedule(2, today.minusDays(1), "08:00:00"));
        int walk = api("POST", "api/BounceBackNow/ActivitySchedule/411", schedule(1, today, "18:00:00")).getAsJsonObject().get("ScheduleId").getAsInt();
        ItemFragment app = open(155);
        ViewGroup list = tracker(app, today);
        assertEquals(groupOf(list, today.minusDays(1)).getText().toString(),
                DateTimeFormat.forPattern("E, MMM d").print(today.minusDays(1)) + " (1)");
        assertTrue(groupOf(list, today).getText().toString().endsWith(" (2)"));
        assertTrue(groupOf(list, today.plusDays(1)).getText().toString().endsWith(" (1)"));
        // Times show in 12-hour form with AM or PM.
        assertNotNull(text(list, "8:00 AM"));
        assertNotNull(text(list, "6:00 PM"));

        View row = row(list, text(list, "Take a 20-minute walk"));
        swipeLeft(list, row);
        click(row(list, text(list, "Take a 20-minute walk")).findViewById(R.id.deleteBtn));
        // Deleting the walk's schedule drops today's count from 2 to 1.
        waitFor(() -> groupOf(list, today) != null && groupOf(list, today).getText().toString().endsWith(" (1)"));
        assertEquals(0, userActivity(411).getAsJsonArray("Schedules").size());
        for (JsonElement occurrence : api("GET", "api/BounceBackNow/ScheduledActivities", null).getAsJsonArray()) {
            // No remaining occurrence may carry the deleted schedule's id.
            assertTrue(occurrence.getAsJsonObject().get("ScheduleId").getAsInt() != walk);
        }
    }

    /** Completing an occurrence with ratings checks it off and adds to the day's count. */
    @Test
    public void completesAScheduledOccurrence() throws Exception {
        LocalDate today = LocalDate.now();
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}]");
        api("POST", "api/BounceBackNow/ActivitySchedule/111", schedule(1, today, "00:30:00"));
        api("POST", "api/BounceBackNow/ActivityHistory", "{\"ActivityId\": 111, \"CompletedDateUTC\": \"" + DateTime.now(DateTimeZone.UTC)
                + "\", \"CompletedDateCTZ\": \"" + DateTimeZone.getDefault().getID() + "\"}");
        // The seeded completion counts once for today before the screen is used.
        assertEquals(1, completedToday());
        ItemFragment app = open(155);
        ViewGroup list = tracker(app, today);
        View row = row(list, text(list, "Call a friend"));
        // The occurrence row has no check yet, even with one completion of 111 already stored
        // today.
        assertEquals(View.GONE, row.findViewById(R.id.checkImg).getVisibility());

        // Clicking the row's container opens the completion screen for that occurrence.
        click(row.findViewById(R.id.container));
        waitFor(() -> current(app) instanceof BACompleteScheduledActivityFragment);
        View screen = current(app).getView();
        assertEquals("Call a friend", ((TextView) screen.findViewById(R.id.activityName)).getText().toString());
        rate(screen, 5, 4, 1);
        click(screen.findViewById(R.id.saveBtn));
        waitFor(() -> current(app) instanceof BATrackFragment && current(app).getView() != null);
        // The tracker shown after Save has its day group expanded again before the row is read.
        ViewGroup again = expand(app, today);
        assertEquals(View.VISIBLE, row(again, text(again, "Call a friend")).findViewById(R.id.checkImg).getVisibility());

        waitFor(() -> {
            try {
                // The screen's completion raises today's count from 1 to 2.
                return completedToday() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Index 1 is the entry saved by the screen, after the seeded one; its first rating is the
        // enjoyment of 5.
        JsonObject history = ServerState.activityHistory(server).get(1);
        assertEquals(3, history.getAsJsonArray("Ratings").size());
        assertEquals(5, history.getAsJsonArray("Ratings").get(0).getAsJsonObject().get("Rating").getAsInt());
        JsonObject occurrence = api("GET", "api/BounceBackNow/ScheduledActivities", null).getAsJsonArray().get(0).getAsJsonObject();
        // The first occurrence now carries a completion date.
        assertTrue(!occurrence.get("CompletedDate").isJsonNull());
    }

    /**
     * Looks for the entry whose Date parses to today's local date; 0 when the server has no entry
     * for today.
     */
    private int completedToday() throws Exception {
        for (JsonElement day : api("GET", "api/BounceBackNow/ActivitiesCompleted/Daily", null).getAsJsonArray()) {
            if (new DateTime(day.getAsJsonObject().get("Date").getAsString()).toLocalDate().equals(LocalDate.now())) {
                return day.getAsJsonObject().get("ActivitiesCompleted").getAsInt();
            }
        }
        return 0;
    }

    /** A completed activity is saved at the date and time picked, not at the moment of Save. */
    @Test
    public void completesAnActivityAtThePickedDateAndTime() throws Exception {
        api("POST", "api/BounceBackNow/Activities", "[{\"ActivityId\": 111}]");
        ItemFragment app = open(155);
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment && current(app).getView() != null);
        // No button of the app opens this screen.
        ((BehavioralActivationFragment) current(app).getParentFragment()).showCompleteActivity();
        waitFor(() -> current(app) instanceof BACompleteActivityFragment);
        View screen = current(app).getView();
        LocalDate day = LocalDate.now().minusDays(3);
        click(screen.findViewById(R.id.dateTimeLayout));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 while Joda counts from 1, hence the minus one.
        date.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker, which is then the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        rate(screen, 3, 3, 3);
        click(screen.findViewById(R.id.saveBtn));

        waitFor(() -> {
            try {
                return ServerState.activityHistory(server).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject history = ServerState.activityHistory(server).get(0);
        DateTime saved = new DateTime(history.get("CompletedDateUTC").getAsString());
        // 14:30 on the picked day in the default zone must be the same instant as the stored UTC
        // time.
        assertEquals(day.toLocalDateTime(new LocalTime(14, 30)).toDateTime().getMillis(), saved.getMillis());
    }

    /** Track opens the progress item in BAProgressActivity, charting completions per day and per week. */
    @Test
    public void progressChartsTheCompletedActivitiesPerDayAndWeek() throws Exception {
        DateTime now = DateTime.now();
        // Four completions: ten days ago, two days ago and two now, so the days give counts [1, 1,
        // 2].
        DateTime[] completed = {now.minusDays(10), now.minusDays(2), now, now};
        for (DateTime time : completed) {
            api("POST", "api/BounceBackNow/ActivityHistory", "{\"ActivityId\": 111, \"CompletedDateUTC\": \"" + time.withZone(DateTimeZone.UTC)
                    + "\", \"CompletedDateCTZ\": \"" + DateTimeZone.getDefault().getID() + "\"}");
        }
        ItemFragment app = open(155);
        waitFor(() -> current(app) instanceof BAUserActivitiesFragment && current(app).getView() != null);
        click(current(app).getView().findViewById(R.id.trackBtn));
        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the started intent; waitFor polls until an
        // activity has been started.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(BAProgressActivity.class.getName(), started[0].getComponent().getClassName());
        BAProgressActivity progress = launch(BAProgressActivity.class, started[0]);
        // The progress activity hosts item 322.
        assertEquals(322, progress.getItem().getItemId());

        // Expected: the posted completions counted per local day, and per week from Monday.
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        TreeMap<LocalDate, Integer> weeks = new TreeMap<>();
        for (DateTime time : completed) {
            days.merge(time.toLocalDate(), 1, Integer::sum);
            weeks.merge(time.toLocalDate().withDayOfWeek(DateTimeConstants.MONDAY), 1, Integer::sum);
        }
        assertEquals(new ArrayList<>(days.values()), points(progress, BADailyActivitiesFragment.class));
        assertEquals(new ArrayList<>(weeks.values()), points(progress, BAWeeklyActivitiesFragment.class));
    }

    /** The y values of the progress page's chart, once drawn; its axis also runs from 0 to at least 5. */
    private static List<Integer> points(BAProgressActivity progress, Class<?> page) throws Exception {
        // The item layout's fragment holds the daily and weekly pages as its children.
        Fragment host = progress.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        LineChart[] chart = new LineChart[1];
        // Takes the chart from the page of the requested class once it has a view, and waits until
        // the chart has data.
        waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    chart[0] = f.getView().findViewById(R.id.chart);
                }
            }
            return chart[0] != null && chart[0].getData() != null;
        });
        // For this data the left axis maximum must be exactly 5.
        assertEquals(5f, chart[0].getAxisLeft().getAxisMaximum(), 0f);
        List<Integer> points = new ArrayList<>();
        for (Entry entry : chart[0].getData().getDataSets().get(0).getEntries()) {
            // Each entry's x must equal its index, so the points form a gapless run from 0; y is
            // kept as an int.
            assertEquals(points.size(), entry.getX(), 0f);
            points.add((int) entry.getY());
        }
        return points;
    }

    /** Save without a face does nothing; with one the rating is stored and the item completes. */
    @Test
    public void ratesTheMood() throws Exception {
        // Item 323's screen is read from the host's own fragment manager.
        ItemFragment app = open(323);
        View screen = host.getSupportFragmentManager().findFragmentById(R.id.itemLayout).getView();
        click(screen.findViewById(R.id.saveBtn));
        BATestSupport.settle();
        assertEquals(0, api("GET", "api/BounceBackNow/MoodRatings/Daily", null).getAsJsonArray().size());
        // Save with no face chosen stores nothing and leaves the activity open.
        assertTrue(!host.isFinishing());

        // Two faces are clicked; only the later one, 4, is stored, so the second choice replaces
        // the first.
        click(screen.findViewById(R.id.moodImage2));
        click(screen.findViewById(R.id.moodImage4));
        click(screen.findViewById(R.id.saveBtn));
        waitFor(() -> host.isFinishing());
        JsonArray ratings = api("GET", "api/BounceBackNow/MoodRatings/Daily", null).getAsJsonArray();
        assertEquals(1, ratings.size());
        assertEquals(4, ratings.get(0).getAsJsonObject().get("Rating").getAsInt());
    }

    /**
     * Settling after setSelection lets the selection listeners refill the lists that depend on
     * this one.
     */
    private static void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position);
        BATestSupport.settle();
    }
}
