package edu.misania.bouncebacknowSp.tools.custom.ba;

import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.api;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.click;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.current;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.open;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.row;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.tap;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.text;
import static edu.misania.bouncebacknowSp.tools.custom.ba.BATestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * The behavioural activation jobs through the real screens, hosted as the app hosts them, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BATestApp.class, qualifiers = "w400dp-h1600dp") // TEMPORARY: until CustomApp is in the build
public class BehavioralActivationTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = BATestSupport.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        BATestSupport.settle();
    }

    private static List<Integer> ids(JsonElement array, String name) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get(name).getAsInt());
        }
        return ids;
    }

    /** Job 1: life area, one to three values, up to five activities; saved, and the area is checked. */
    @Test
    public void choosesValuesAndActivitiesOfALifeArea() throws Exception {
        ActivityController<CustomItemWrapperActivity> app = open(116);
        waitFor(() -> current(app) instanceof BALifeAreasFragment);
        View areas = current(app).getView();
        BATestSupport.settle();
        click(text(areas, "Relationships"));
        waitFor(() -> current(app) instanceof BALifeAreaValuesFragment);
        View values = current(app).getView();
        BATestSupport.settle();

        // None, or four, of the values: a dialog, and the user stays.
        String none = app.get().getString(R.string.activate_life_area_values_message1);
        String four = app.get().getString(R.string.activate_life_area_values_message2);
        values.findViewById(R.id.nextBtn).performClick();
        assertEquals(none, dialogMessage());
        dismissDialog();
        for (String value : new String[] {"Be a caring friend", "Be close to my family", "Be a good neighbour", "Be a loving partner"}) {
            click(text(values, value));
        }
        values.findViewById(R.id.nextBtn).performClick();
        assertEquals(four, dialogMessage());
        dismissDialog();
        assertTrue(current(app) instanceof BALifeAreaValuesFragment);

        // Three values: their activities; a sixth activity gets the cap dialog.
        click(text(values, "Be a loving partner"));
        values.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> current(app) instanceof BALifeValueActivitiesFragment);
        View activities = current(app).getView();
        ViewGroup list = activities.findViewById(R.id.activitiesView);
        BATestSupport.settle();
        for (String value : new String[] {"Be a caring friend", "Be close to my family", "Be a good neighbour"}) {
            TextView group = text(list, value + " (0)");
            tap(list, row(list, group));
        }
        for (String activity : new String[] {"Call a friend", "Write a note to a friend", "Cook a meal with family",
                "Plan a family outing", "Greet a neighbour"}) {
            click(text(list, activity));
        }
        click(text(list, "Help a neighbour with a chore"));
        assertEquals(app.get().getString(R.string.activate_life_value_activities_message), dialogMessage());
        dismissDialog();
        assertNotNull(text(list, "Be a good neighbour (1)"));

        // Next saves the five; the areas show again with the first one checked.
        activities.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> current(app) instanceof BALifeAreasFragment && current(app).getView() != null);
        BATestSupport.settle();
        assertEquals(ids(api("GET", "Activities", null), "ActivityId").toString(), "[111, 112, 121, 122, 131]");
        ViewGroup areaList = current(app).getView().findViewById(R.id.lifeAreasView);
        View relationships = row(areaList, text(areaList, "Relationships"));
        assertEquals(View.VISIBLE, relationships.findViewById(R.id.checkImg).getVisibility());
        View work = row(areaList, text(areaList, "Education and work"));
        assertEquals(View.GONE, work.findViewById(R.id.checkImg).getVisibility());
    }
}
