/*
 * Event carrying a WritingSession and the item passed to BaseEvent; like the other WritingSession
 * events it stores the reference unchecked, so its class alone marks it as a submission.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class WritingSessionSubmissionEvent extends BaseEvent {

    private WritingSession writingSession;

    public WritingSessionSubmissionEvent(WritingSession writingSession, Item activeItem) {
        super(activeItem);
        this.writingSession = writingSession;
    }

    public WritingSession getWritingSession() {
        return writingSession;
    }

}
