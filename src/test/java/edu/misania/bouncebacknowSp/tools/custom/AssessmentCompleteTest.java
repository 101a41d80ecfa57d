package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssessmentCompleteTest extends SeedUserTestBase {

    @Test
    public void showsTheRewardOfTheFinishedAssessment() throws Exception {
        takeCheckUp(2);
        takeCheckUp(2);
        // The first assessment's card was promised before; the second one's is due now.
        api("POST", "api/BounceBackNow/GiftCards/Promise", "");

        open(265);
        waitFor(() -> screen() instanceof ContentFragment);
        assertEquals(213, ((ContentFragment) screen()).getItem().getItemId());
        assertEquals(2, api("GET", "api/BounceBackNow/GiftCards", null).getAsJsonArray().size());
    }

    @Test
    public void withNoCardDueTheNextItemFollows() throws Exception {
        open(265);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ItemWrapperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Item) next.getSerializableExtra("item")).getItemId());
    }
}
