/*
 * Wraps the activities involved in a submission, together with the Item passed up to BaseEvent, so
 * receivers can see exactly what was sent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class ActivitiesSubmissionEvent extends BaseEvent {
    /**
     * The list is stored by reference, not copied.
     */
    private List<Activity> activities;

    public ActivitiesSubmissionEvent(List<Activity> activities, Item item) {
        super(item);
        this.activities = activities;
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
