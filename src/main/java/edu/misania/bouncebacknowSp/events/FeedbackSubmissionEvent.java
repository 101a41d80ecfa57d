/*
 * Signals that a feedback submission finished, carrying only the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class FeedbackSubmissionEvent extends BaseEvent {
    public FeedbackSubmissionEvent(Item item) {
        super(item);
    }
}
