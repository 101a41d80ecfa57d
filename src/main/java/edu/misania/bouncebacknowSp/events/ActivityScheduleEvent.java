/*
 * Pairs a Schedule with the id of the activity it belongs to, plus the Item kept by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;

public class ActivityScheduleEvent extends BaseEvent {
    private Schedule schedule;
    private int activityId;
    /**
     * The activity id travels separately because the Schedule is posted to a path keyed by that
     * id.
     */
    public ActivityScheduleEvent(int activityId, Schedule schedule, Item item) {
        super(item);
        this.activityId = activityId;
        this.schedule = schedule;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public int getActivityId() {
        return activityId;
    }
}
