/*
 * Runs the feedback screen, item 327, end to end on the seeded user. It rates each of the four
 * category rows with its own position and checks that scrolling a short list with recycled holders
 * keeps each row's rating. It then types a comment in the footer and submits through the action
 * menu. After the activity finishes, the stored feedback must hold four ratings that match their
 * CategoryIds, followed by the comment.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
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
    public void submitsOneRatingPerCategoryAndTheCommentsAndCompletes() throws Exception {
        RecyclerView list = ((FeedbackFragment) open(327)).getView().findViewById(R.id.feedbackView);
        // The header, one row per category and the comments footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // A 3000-pixel-tall layout attaches all six rows, so child index equals adapter position
        // for the loop below.
        layOut(list, 3000);
        // Row r gets rating r, so rows 1 to 4 get 1 to 4.
        for (int row = 1; row <= 4; row++) {
            ((RatingBar) list.getChildAt(row).findViewById(R.id.feedbackRating)).setRating(row);
        }

        // Scrolled in a short list, rows reuse each other's holders and each shows its own rating.
        layOut(list, 120);
        // Scrolls in 30-pixel steps to the end and checks every attached category row at each
        // step.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 30);
            for (int i = 0; i < list.getChildCount(); i++) {
                // After scrolling, child index no longer matches position, so the row comes from
                // the adapter.
                int row = list.getChildAdapterPosition(list.getChildAt(i));
                if (row >= 1 && row <= 4) {
                    assertEquals(row, ((RatingBar) list.getChildAt(i).findViewById(R.id.feedbackRating)).getRating(), 0);
                }
            }
        }
        ((EditText) list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.footerFeedbackText)).setText("More sleep tips");

        shadowOf(host).clickMenuItem(R.id.action_submit);
        // Submitting finishes the host activity, which marks the upload as done.
        waitFor(host::isFinishing);
        List<JsonObject> stored = ServerState.feedback(server);
        // Four ratings plus one comment entry.
        assertEquals(5, stored.size());
        for (JsonObject feedback : stored.subList(0, 4)) {
            // Rating equals CategoryId only if row r was sent under category r, for example row 2
            // with rating 2 under CategoryId 2.
            assertEquals(feedback.get("CategoryId").getAsInt(), feedback.get("Rating").getAsInt());
        }
        assertEquals("More sleep tips", stored.get(4).get("Text").getAsString());
    }

    private static void layOut(RecyclerView list, int height) {
        // Exact 480-pixel width and the given height, laid out without a parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }
}
