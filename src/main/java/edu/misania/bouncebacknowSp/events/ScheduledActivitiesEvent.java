package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

/**
 * Delivers the list of scheduled activities to receivers, together with the Item that BaseEvent
 * keeps.
 */
public class ScheduledActivitiesEvent extends BaseEvent {

    /**
     * Holds the caller's list directly, so later edits to it are seen by receivers.
     */
    private List<ScheduledActivity> activities;

    public ScheduledActivitiesEvent(List<ScheduledActivity> activities, Item item) {
        super(item);
        this.activities = activities;
    }

    public List<ScheduledActivity> getActivities() {
        return activities;
    }

}
