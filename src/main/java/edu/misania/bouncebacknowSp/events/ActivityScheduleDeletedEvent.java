/*
 * Identifies a removed activity schedule by both of its ids, mirroring the two path ids used by
 * the matching delete endpoint.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class ActivityScheduleDeletedEvent extends BaseEvent {
    private int activityId;
    private int scheduleId;

    /**
     * The constructor takes activityId before scheduleId, while the getters are declared the other
     * way round.
     */
    public ActivityScheduleDeletedEvent(int activityId, int scheduleId, Item item) {
        super(item);
        this.activityId = activityId;
        this.scheduleId = scheduleId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getActivityId() {
        return activityId;
    }
}
