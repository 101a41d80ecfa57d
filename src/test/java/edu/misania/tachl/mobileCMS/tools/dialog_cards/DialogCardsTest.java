package edu.misania.tachl.mobileCMS.tools.dialog_cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.ui.DialogCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogCardsTest extends SeedUserTestBase {
    /** the seed's dialog card deck, three cards */
    private static final int DECK_ID = 141;

    @Test
    public void flipsThroughTheCards() throws Exception {
        open(DECK_ID);
        RecyclerView cards = host.findViewById(R.id.cardsRecyclerView);
        assertEquals(3, cards.getAdapter().getItemCount());

        // The first card shows its front; a tap turns it to its back.
        DialogCardView first = card(cards, 0);
        assertEquals("Feeling overwhelmed?", shownText(first));
        first.performClick();
        assertEquals("Take three slow breaths and name one thing you can do next.", shownText(first));

        // The next card starts front up and turns over too.
        DialogCardView second = card(cards, 1);
        assertEquals("Can't sleep?", shownText(second));
        second.performClick();
        assertEquals("Go back to bed only when you feel sleepy.", shownText(second));

        // Back at the first card, it still shows the side it was turned to.
        assertEquals("Take three slow breaths and name one thing you can do next.", shownText(card(cards, 0)));

        // As the deck scrolls, cards reuse each other's views: each shows only the bodies it has.
        cards.setItemViewCacheSize(0);
        for (int position : new int[] {1, 2, 0, 1, 2, 0}) {
            DialogCardView card = card(cards, position);
            assertEquals(position == 1, card.findViewById(R.id.cardFrontBody).getVisibility() == View.VISIBLE);
            assertEquals(position == 2, card.findViewById(R.id.cardBackBody).getVisibility() == View.VISIBLE);
        }
    }

    /** scrolls the deck to the card and returns its view */
    private static DialogCardView card(RecyclerView cards, int position) {
        cards.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        cards.measure(View.MeasureSpec.makeMeasureSpec(cards.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cards.getHeight(), View.MeasureSpec.EXACTLY));
        cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom());
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dialogCardView);
    }

    /** the title text of the side that faces up */
    private static String shownText(DialogCardView card) {
        boolean front = card.findViewById(R.id.cardFront).getVisibility() == View.VISIBLE;
        assertTrue(front != (card.findViewById(R.id.cardBack).getVisibility() == View.VISIBLE));
        TextView text = card.findViewById(front ? R.id.cardFrontText : R.id.cardBackText);
        return text.getText().toString();
    }
}
