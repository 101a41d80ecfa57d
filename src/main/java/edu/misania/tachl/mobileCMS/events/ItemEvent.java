package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;

/**
 * an item has arrived for callingItem; the item is null when the server has none (no next item).
 * itemReceiptAction is what the caller asked to be done with it, or null.
 */
public class ItemEvent extends BaseEvent {
    private Item item;
    private ItemReceiptAction itemReceiptAction;

    public ItemEvent(Item item, ItemReceiptAction itemReceiptAction, Item callingItem) {
        super(callingItem);
        this.item = item;
        this.itemReceiptAction = itemReceiptAction;
    }

    public Item getItem() {
        return item;
    }

    public ItemReceiptAction getItemReceiptAction() {
        return itemReceiptAction;
    }
}
