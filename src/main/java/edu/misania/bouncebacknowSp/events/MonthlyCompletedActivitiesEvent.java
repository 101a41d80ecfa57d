/*
 * Carries the monthly completed activity totals in the same shape as the daily event.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.CompletedActivities;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class MonthlyCompletedActivitiesEvent extends BaseEvent {
    /**
     * Stored by reference as given.
     */
    private List<CompletedActivities> activities;
    public MonthlyCompletedActivitiesEvent(List<CompletedActivities> activities, Item item) {
        super(item);
        this.activities = activities;
    }

    public List<CompletedActivities> getActivities() {
        return activities;
    }
}
