package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;

/**
 * a reply posted on the EventBus, tagged with the item whose screen made the request (null when no screen did),
 * so each subscriber can pick out its own replies.
 */
public class BaseEvent {
    private Item callingItem;

    public BaseEvent(Item callingItem) {
        this.callingItem = callingItem;
    }

    public Item getCallingItem() {
        return callingItem;
    }
}
