/*
 * Carries the daily completed activity totals; the monthly event has the same shape, and the event
 * class alone tells receivers which period applies.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.CompletedActivities;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class DailyCompletedActivitiesEvent extends BaseEvent {
    /**
     * Kept by reference as given.
     */
    private List<CompletedActivities> activities;
    public DailyCompletedActivitiesEvent(List<CompletedActivities> activities, Item item) {
        super(item);
        this.activities = activities;
    }

    public List<CompletedActivities> getActivities() {
        return activities;
    }
}
