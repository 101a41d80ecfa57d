/*
 * Delivers a fetched ActivityList model along with the Item that BaseEvent keeps.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.ActivityList;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class ActivityListEvent extends BaseEvent {
    /**
     * A null here passes straight through to the getter, because the constructor does not check
     * it.
     */
    private ActivityList activityList;

    public ActivityListEvent(ActivityList activityList, Item item) {
        super(item);
        this.activityList = activityList;
    }

    public ActivityList getActivityList() {
        return activityList;
    }
}
