/*
 * Carries the list of activities produced by a fetch, together with the Item handed to BaseEvent,
 * to whoever receives the event.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class ActivitiesEvent extends BaseEvent {
    /**
     * Holds the caller's list reference, so later changes to that list show through the getter.
     */
    private List<Activity> activities;

    public ActivitiesEvent(List<Activity> activities, Item item) {
        super(item);
        this.activities = activities;
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
