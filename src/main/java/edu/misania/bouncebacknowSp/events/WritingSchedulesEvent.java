/*
 * Event object carrying a list of Schedule objects plus the item passed to BaseEvent; the list is
 * kept by reference, not copied, and getSchedules returns it unchanged.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;

import java.util.List;

public class WritingSchedulesEvent extends BaseEvent {

    private List<Schedule> schedules;

    public WritingSchedulesEvent(List<Schedule> schedules, Item activeItem) {
        super(activeItem);
        this.schedules = schedules;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }
}
