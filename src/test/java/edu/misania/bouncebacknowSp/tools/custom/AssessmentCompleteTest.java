/*
 * UI tests on the seeded user, built on SeedUserTestBase helpers that take check-ups, call the
 * backend through api, open items and step between activities. The first test takes two check-ups
 * with the first card already promised. It then expects item 265 to settle on a ContentFragment
 * for item 213 and the server to list two gift cards. The second test ensures no card is due and
 * runs a check-up from Home's Check-ups tab by real taps. It expects the completion activity to
 * start an ItemWrapperActivity for item 1 and finish. Back from that activity must return to the
 * same CheckUpsFragment in the first activity.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;
import edu.misania.tachl.mobileCMS.tools.survey.SurveyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssessmentCompleteTest extends SeedUserTestBase {

    @Test
    public void showsTheRewardOfTheFinishedAssessment() throws Exception {
        // Each check-up is answered with 2 throughout.
        takeCheckUp(2);
        takeCheckUp(2);
        // The first assessment's card was promised before; the second one's is due now.
        api("POST", "api/BounceBackNow/GiftCards/Promise", "");

        // The tests pin which screen item 265 ends on, a ContentFragment for item 213.
        open(265);
        waitFor(() -> screen() instanceof ContentFragment);
        assertEquals(213, ((ContentFragment) screen()).getItem().getItemId());
        // One card for each of the two check-ups taken.
        assertEquals(2, api("GET", "api/BounceBackNow/GiftCards", null).getAsJsonArray().size());
    }

    @Test
    public void withNoCardDueTheNextItemFollowsAndBackGoesToTheCheckUps() throws Exception {
        // A check-up after Reset check-ups earns no card: the first one's card was promised before.
        takeCheckUp(2);
        // Promising the first check-up's card leaves no card due for the next one.
        api("POST", "api/BounceBackNow/GiftCards/Promise", "");
        api("DELETE", "api/BounceBackNow/DeleteCheckupData/244", null);

        // The check-up taken from Home's Check-ups tab.
        ItemFragment home = openRoot();
        // Kept so comeBackTo can resume this activity after the later ones close.
        Activity main = host;
        waitFor(() -> home.getTopItem() instanceof ListMenuFragment);
        // A tap on the tab's view goes through touch handling, and tab 2 is the Check-ups tab.
        tapCentre(((TabLayout) home.getView().findViewById(R.id.tabBar)).getTabAt(2).view);
        waitFor(() -> home.getTopItem() instanceof CheckUpsFragment);
        // Kept to compare by identity after the round trip.
        CheckUpsFragment checkUps = (CheckUpsFragment) home.getTopItem();
        tapCentre(checkUps.getView().findViewById(R.id.startCheckUpButton));
        waitFor(() -> home.getTopItem() instanceof SurveyFragment);
        SurveyFragment survey = (SurveyFragment) home.getTopItem();
        answerByTaps(survey);

        // The check-up complete screen opens Home (1) and closes; Back from that Home goes to the check-ups.
        AssessmentCompleteActivity complete = (AssessmentCompleteActivity) next();
        // The next activity is started asynchronously. peek leaves it in place for next() to take.
        waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        Intent next = shadowOf(complete).peekNextStartedActivity();
        assertEquals(ItemWrapperActivity.class.getName(), next.getComponent().getClassName());
        // The started activity gets its Item through the serializable "item" extra.
        assertEquals(1, ((Item) next.getSerializableExtra("item")).getItemId());
        // The complete screen finishes itself, so Back cannot return to it.
        assertTrue(complete.isFinishing());
        ItemWrapperActivity second = (ItemWrapperActivity) next();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        close(second);
        comeBackTo(main);
        // Identity, not just type: the tab must still hold the same fragment instance it had
        // before the survey.
        assertTrue(home.getTopItem() == checkUps);
    }
}
