/*
 * Event object that carries a list of sleep summaries plus the item handed to the BaseEvent
 * constructor; the getter returns the stored list reference itself, not a copy.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.SleepSummary;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class SleepSummaryEvent extends BaseEvent {
    private List<SleepSummary> sleepSummaries;

    public SleepSummaryEvent(List<SleepSummary> sleepSummaries, Item activeItem){
        super(activeItem);
        this.sleepSummaries = sleepSummaries;
    }

    public List<SleepSummary> getSleepSummaries() {
        return sleepSummaries;
    }
}
