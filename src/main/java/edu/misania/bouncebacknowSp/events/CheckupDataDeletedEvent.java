/*
 * Reports deleted check-up data by its survey id, alongside the Item held by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class CheckupDataDeletedEvent extends BaseEvent {
    private int surveyId;

    public CheckupDataDeletedEvent(int surveyId, Item item) {
        super(item);
        this.surveyId = surveyId;
    }

    public int getSurveyId() {
        return surveyId;
    }
}
