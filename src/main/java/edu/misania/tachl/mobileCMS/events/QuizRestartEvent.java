package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;

/**
 * the server has cleared the user's attempt at callingItem's quiz.
 */
public class QuizRestartEvent extends BaseEvent {
    public QuizRestartEvent(Item callingItem) {
        super(callingItem);
    }
}
