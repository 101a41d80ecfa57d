/*
 * Marks a finished activity ratings submission; the only thing it carries is the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class ActivityRatingsSubmissionEvent extends BaseEvent {
    public ActivityRatingsSubmissionEvent(Item item) {
        super(item);
    }
}
