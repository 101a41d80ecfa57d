/*
 * Carries a list of Schedule models to receivers, with the Item held by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;

import java.util.List;

public class ActivitySchedulesEvent extends BaseEvent {
    /**
     * Stored by reference; neither the constructor nor the getter copies the list.
     */
    private List<Schedule> schedules;

    public ActivitySchedulesEvent(List<Schedule> schedules, Item item) {
        super(item);
        this.schedules = schedules;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }
}
