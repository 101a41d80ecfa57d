/*
 * Marks a finished mood rating post, with only the Item as payload.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class MoodRatingSubmissionEvent extends BaseEvent {
    public MoodRatingSubmissionEvent(Item item) {
        super(item);
    }
}
