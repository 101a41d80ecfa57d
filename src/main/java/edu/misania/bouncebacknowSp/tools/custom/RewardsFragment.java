/*
 * Shows the gift cards earned for a custom CMS item and marks which of four assessments earned
 * one. onActivityCreated runs init, which binds views, builds a CustomService and requests the
 * cards, and then setTheme, which styles the text from the item's body settings. Cards arrive
 * through an EventBus GiftCardsEvent that onGetGiftCards filters by item id. For a matching event
 * it fills the RecyclerView, opens a card's redeem URL when the card is tapped, and tints boxes
 * 1–4 by assessment id. customItem and the views set in init must exist before any event is
 * handled, because the handler dereferences them.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.GiftCardsEvent;
import edu.misania.bouncebacknowSp.models.GiftCard;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RewardsFragment extends ItemFragment {
    private CustomService customService;
    private CustomItem customItem;

    private RecyclerView giftCardsView;
    /**
     * Holds the list from the latest matching GiftCardsEvent and stays null until one arrives.
     */
    private List<GiftCard> giftCards;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView title;

    /**
     * One box for each assessment id from 1 to 4; a box turns green when any card carries its id.
     */
    private View box1;
    private View box2;
    private View box3;
    private View box4;

    /**
     * Stores the item under the "item" key of the arguments Bundle, so it survives when the
     * framework recreates the fragment; putSerializable requires Item to be Serializable.
     */
    public static RewardsFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android rebuilds fragments through this public no-argument constructor, so it must stay.
     */
    public RewardsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_rewards, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs before setTheme because setTheme reads customItem, the text views and
        // giftCardsView, which init assigns; swapping the two calls would throw
        // NullPointerException.
        init();
        setTheme();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child fragment was popped, so the caller can handle Back itself
        // when this returns false.
        return getChildFragmentManager().popBackStackImmediate();
    }

    private void init() {
        // The cast throws ClassCastException if the item passed to newInstance is not a
        // CustomItem.
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        giftCardsView = getView().findViewById(R.id.giftCardsView);
        DividerDecoration divider = new DividerDecoration(getContext(), Color.LTGRAY, .7f);
        giftCardsView.addItemDecoration(divider);

        text1 = getView().findViewById(R.id.text1);
        text2 = getView().findViewById(R.id.text2);
        text3 = getView().findViewById(R.id.text3);
        text4 = getView().findViewById(R.id.text4);
        text5 = getView().findViewById(R.id.text5);
        title = getView().findViewById(R.id.title);

        box1 = getView().findViewById(R.id.box1);
        box2 = getView().findViewById(R.id.box2);
        box3 = getView().findViewById(R.id.box3);
        box4 = getView().findViewById(R.id.box4);

        // Issued after every view is bound, so onGetGiftCards finds giftCardsView and the boxes
        // ready when it handles the result.
        customService.getGiftCards(customItem);
    }

    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other format.
            int textColor = Color.parseColor(customItem.getBodyColor());
            text1.setTextColor(textColor);
            text2.setTextColor(textColor);
            text3.setTextColor(textColor);
            text4.setTextColor(textColor);
            text5.setTextColor(textColor);
            title.setTextColor(textColor);
        }

        if (customItem.getBodyFontSize() != null) {
            // The size is in sp; the title is left out and keeps its layout size.
            text1.setTextSize(customItem.getBodyFontSize());
            text2.setTextSize(customItem.getBodyFontSize());
            text3.setTextSize(customItem.getBodyFontSize());
            text4.setTextSize(customItem.getBodyFontSize());
            text5.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null) {
            // Font.fromId can return null; the views then keep their default typeface.
            Font font = Font.fromId(customItem.getBodyFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                text1.setTypeface(typeface);
                text2.setTypeface(typeface);
                text3.setTypeface(typeface);
                text4.setTypeface(typeface);
                text5.setTypeface(typeface);
                // Only the title uses the bold style of the body font.
                title.setTypeface(typeface, Typeface.BOLD);
            }
        }

        int lineColor = ContextCompat.getColor(getContext(), R.color.lightGray);
        DividerDecoration divider = new DividerDecoration(getContext(), lineColor, .7f);
        giftCardsView.addItemDecoration(divider);
    }

    @Subscribe
    public void onGetGiftCards(GiftCardsEvent event) {
        // EventBus delivers every GiftCardsEvent to each registered subscriber, so events raised
        // for a different item are ignored here.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            giftCards = event.getGiftCards();

            // populate gift card rows
            RewardsAdapter adapter = new RewardsAdapter(getContext(), getAppSettings(), customItem, giftCards);
            // Each matching event builds a new adapter and layout manager, which replace whatever
            // the list showed before.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            giftCardsView.setLayoutManager(layoutManager);
            giftCardsView.setAdapter(adapter);

            adapter.setOnGiftCardClickListener(new RewardsAdapter.OnGiftCardClickListener() {
                @Override
                public void onGiftCardClicked(GiftCard card) {
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle the parsed URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(card.getRedeemURL()));
                    startActivity(intent);
                }
            });

            // highlight the box of each assessment that earned a gift card
            for(GiftCard card: giftCards) {
                // Ids outside 1–4 match no case and are skipped. Boxes are never reset here, so
                // earlier highlights remain. For example, cards with ids 2, 4 and 7 turn box2 and
                // box4 green and leave the others unchanged.
                switch(card.getAssessmentId()) {
                    case 1:
                        box1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_green_300));
                        break;
                    case 2:
                        box2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_green_300));
                        break;
                    case 3:
                        box3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_green_300));
                        break;
                    case 4:
                        box4.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_green_300));
                        break;
                }
            }
        }
    }
}
