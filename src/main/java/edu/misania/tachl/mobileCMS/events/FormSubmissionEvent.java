package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;

/**
 * the server has stored callingItem's form results.
 */
public class FormSubmissionEvent extends BaseEvent {
    public FormSubmissionEvent(Item callingItem) {
        super(callingItem);
    }
}
