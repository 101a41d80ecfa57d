/*
 * Event object that pairs one Schedule with the item passed to BaseEvent; the constructor does no
 * checks, so a null schedule is stored and returned as is.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;

public class WritingScheduleEvent extends BaseEvent {

    private Schedule schedule;

    public WritingScheduleEvent(Schedule schedule, Item activeItem) {
        super(activeItem);
        this.schedule = schedule;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
