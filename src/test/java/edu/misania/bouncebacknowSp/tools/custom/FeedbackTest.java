package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StoredState;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ToolTest {

    @Test
    public void submitsOneRatingPerCategoryAndCompletes() throws Exception {
        CustomItemWrapperActivity activity = open(CustomItemWrapperActivity.class, item(327));
        RecyclerView list = screen(activity, FeedbackFragment.class).getView().findViewById(R.id.feedbackView);
        // The header and one row per category.
        ScreensTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int row = 1; row <= 4; row++) {
            ((RatingBar) list.getChildAt(row).findViewById(R.id.feedbackRating)).setRating(row);
        }

        shadowOf(activity).clickMenuItem(R.id.action_submit);
        ScreensTestServer.waitFor(activity::isFinishing);
        List<JsonObject> stored = StoredState.feedback(server, "used@example.com");
        assertEquals(4, stored.size());
        for (JsonObject feedback : stored) {
            assertEquals(feedback.get("CategoryId").getAsInt(), feedback.get("Rating").getAsInt());
        }
    }
}
