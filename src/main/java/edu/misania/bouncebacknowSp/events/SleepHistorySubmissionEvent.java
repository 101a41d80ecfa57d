/*
 * Signals that a sleep history post finished, carrying only the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class SleepHistorySubmissionEvent extends BaseEvent {
    public SleepHistorySubmissionEvent(Item item) {
        super(item);
    }
}
