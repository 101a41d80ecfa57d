package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.ServerState;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends SeedUserTestBase {

    @Test
    public void submitsOneRatingPerCategoryAndCompletes() throws Exception {
        RecyclerView list = ((FeedbackFragment) open(327)).getView().findViewById(R.id.feedbackView);
        // The header and one row per category.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int row = 1; row <= 4; row++) {
            ((RatingBar) list.getChildAt(row).findViewById(R.id.feedbackRating)).setRating(row);
        }

        shadowOf(host).clickMenuItem(R.id.action_submit);
        waitFor(host::isFinishing);
        List<JsonObject> stored = ServerState.feedback(server);
        assertEquals(4, stored.size());
        for (JsonObject feedback : stored) {
            assertEquals(feedback.get("CategoryId").getAsInt(), feedback.get("Rating").getAsInt());
        }
    }
}
