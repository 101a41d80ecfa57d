/*
 * Checks the rewards screen against the gift cards the server holds after two check-ups. Server
 * state is built first through takeCheckUp and api calls, and the card list is read back before
 * item 207 opens as a RewardsFragment. The screen's RecyclerView is then measured and laid out by
 * hand so its rows exist as children. The assertions cover each row's name, which progress boxes
 * turn green, and the browser intent that a row's Redeem button starts.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends SeedUserTestBase {

    @Test
    public void listsTheEarnedGiftCardsAndRedeemsOne() throws Exception {
        // Two check-ups, each followed by the promise of its gift card.
        for (int n = 0; n < 2; n++) {
            takeCheckUp(1);
            api("POST", "api/BounceBackNow/GiftCards/Promise", "");
        }
        // Read before the screen opens; the card at index 1 supplies the URL that Redeem on the
        // second row must open.
        JsonArray cards = api("GET", "api/BounceBackNow/GiftCards", null).getAsJsonArray();

        View view = ((RewardsFragment) open(207)).getView();
        RecyclerView list = view.findViewById(R.id.giftCardsView);
        waitFor(() -> list.getAdapter() != null);
        // Row views exist only once the RecyclerView is laid out, and this exact 480 by 2000 pixel
        // pass leaves room for both rows, so getChildCount counts two.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(2, list.getChildCount());
        assertEquals("First check-up", ((TextView) list.getChildAt(0).findViewById(R.id.rewardName)).getText().toString());
        assertEquals("Second check-up", ((TextView) list.getChildAt(1).findViewById(R.id.rewardName)).getText().toString());
        int green = ContextCompat.getColor(host, R.color.md_green_300);
        // Two cards earned means boxes 1 and 2 are green while boxes 3 and 4 are not.
        assertEquals(green, color(view, R.id.box1));
        assertEquals(green, color(view, R.id.box2));
        assertNotEquals(green, color(view, R.id.box3));
        assertNotEquals(green, color(view, R.id.box4));

        list.getChildAt(1).findViewById(R.id.redeemRewardBtn).performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(cards.get(1).getAsJsonObject().get("RedeemURL").getAsString(), browser.getDataString());
    }

    /**
     * Yields the solid color of the view's background, or 0 when that background is not a
     * ColorDrawable, so such a box never matches green.
     */
    private static int color(View view, int id) {
        return view.findViewById(id).getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) view.findViewById(id).getBackground()).getColor() : 0;
    }
}
