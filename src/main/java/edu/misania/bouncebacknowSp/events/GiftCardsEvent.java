/*
 * Carries a list of gift cards, as opposed to the single card in GiftCardEvent, plus the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.GiftCard;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class GiftCardsEvent extends BaseEvent {
    /**
     * Held by reference; receivers share the sender's list.
     */
    private List<GiftCard> giftCards;

    public GiftCardsEvent(List<GiftCard> giftCards, Item item) {
        super(item);
        this.giftCards = giftCards;
    }

    public List<GiftCard> getGiftCards() {
        return giftCards;
    }
}
