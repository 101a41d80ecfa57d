/*
 * Delivers a fetched SleepPlan, whether from the plan or the plan update read, along with the
 * Item.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.SleepPlan;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class SleepPlanEvent extends BaseEvent {
    /**
     * A null plan passes through unchanged, because nothing here checks it.
     */
    private SleepPlan sleepPlan;

    public SleepPlanEvent(SleepPlan sleepPlan, Item item) {
        super(item);
        this.sleepPlan = sleepPlan;
    }

    public SleepPlan getSleepPlan() {
        return sleepPlan;
    }
}
