/*
 * Event with no payload of its own, carrying only the item passed to BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class WritingLinkRequestEvent extends BaseEvent {
    public WritingLinkRequestEvent(Item activeItem) {
        super(activeItem);
    }
}
