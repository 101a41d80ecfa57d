/*
 * Event carrying a WritingSession and the item passed to BaseEvent; its class is the only thing
 * that sets it apart from the completed and submission events, which hold the same payload type.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class WritingSessionEvent extends BaseEvent {

    private WritingSession writingSession;

    public WritingSessionEvent(WritingSession writingSession, Item activeItem) {
        super(activeItem);
        this.writingSession = writingSession;
    }

    public WritingSession getWritingSession() {
        return writingSession;
    }
}
