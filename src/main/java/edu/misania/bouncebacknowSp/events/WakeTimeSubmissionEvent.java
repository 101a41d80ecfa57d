/*
 * Event with no payload of its own, carrying only the item given to BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class WakeTimeSubmissionEvent extends BaseEvent {
    public WakeTimeSubmissionEvent(Item activeItem) {
        super(activeItem);
    }
}
