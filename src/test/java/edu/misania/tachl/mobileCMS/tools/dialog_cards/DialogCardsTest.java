package edu.misania.tachl.mobileCMS.tools.dialog_cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestApp;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;
import edu.misania.tachl.mobileCMS.ui.DialogCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class) // TEMPORARY: until CustomApp is in the build
public class DialogCardsTest {
    /** the seed's dialog card deck, three cards */
    private static final int DECK_ID = 141;

    private BackendServer server;
    private Item deck;

    @Before
    public void logIn() throws Exception {
        server = ScreensTestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = ((SettingsProvider) context).provideAppSettings();
        settings.setToken(context, ScreensTestServer.token(settings.getClientId(context), settings.getClientSecret(context)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onDeck(ItemEvent event) {
        deck = event.getItem();
    }

    @Test
    public void flipsThroughTheCards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        new ItemService(context, ((SettingsProvider) context).provideAppSettings()).getItem(DECK_ID, null, null, new Item());
        ScreensTestServer.waitFor(() -> deck != null);
        EventBus.getDefault().unregister(this);
        ItemWrapperActivity activity = Robolectric.buildActivity(ItemWrapperActivity.class,
                new Intent(context, ItemWrapperActivity.class).putExtra("item", deck)).setup().get();
        RecyclerView cards = activity.findViewById(R.id.cardsRecyclerView);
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
