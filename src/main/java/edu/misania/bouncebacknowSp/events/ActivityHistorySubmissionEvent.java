/*
 * Signals that an activity history post finished; it carries no payload beyond the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class ActivityHistorySubmissionEvent extends BaseEvent {
    public ActivityHistorySubmissionEvent(Item item) {
        super(item);
    }
}
