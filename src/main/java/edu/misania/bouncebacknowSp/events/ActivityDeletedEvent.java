/*
 * Reports a deleted activity by its int id, alongside the Item kept by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class ActivityDeletedEvent extends BaseEvent {
    private int activityId;

    public ActivityDeletedEvent(int activityId, Item item) {
        super(item);
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }
}
