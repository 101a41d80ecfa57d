/*
 * Signals that a life values post finished; it carries only the Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class LifeValuesSubmissionEvent extends BaseEvent {
    public LifeValuesSubmissionEvent(Item item) {
        super(item);
    }
}
