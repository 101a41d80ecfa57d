/*
 * Event object carrying a list of CompletedActivities entries plus the item passed to BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.CompletedActivities;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class WeeklyCompletedActivitiesEvent extends BaseEvent {

    /**
     * Stored as given, so null or an empty list passes through unchanged to getActivities.
     */
    private List<CompletedActivities> activities;

    public WeeklyCompletedActivitiesEvent(List<CompletedActivities> activities, Item activeItem) {
        super(activeItem);
        this.activities = activities;
    }

    public List<CompletedActivities> getActivities() {
        return activities;
    }
}
