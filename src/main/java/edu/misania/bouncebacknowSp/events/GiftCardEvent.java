/*
 * Wraps one GiftCard result, for example from a promise or issue call, together with the Item held
 * by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.GiftCard;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class GiftCardEvent extends BaseEvent {
    /**
     * May be null if the constructor received null; nothing checks it.
     */
    private GiftCard giftCard;

    public GiftCardEvent(GiftCard giftCard, Item item) {
        super(item);
        this.giftCard = giftCard;
    }

    public GiftCard getGiftCard() {
        return giftCard;
    }
}
