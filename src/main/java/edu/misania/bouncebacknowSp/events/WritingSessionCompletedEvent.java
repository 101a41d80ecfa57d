/*
 * Event carrying a WritingSession and the item passed to BaseEvent; it has the same shape as the
 * other WritingSession events, so its class is the only thing that tells them apart.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class WritingSessionCompletedEvent extends BaseEvent {
    private WritingSession writingSession;

    public WritingSessionCompletedEvent(WritingSession writingSession, Item activeItem) {
        super(activeItem);
        this.writingSession = writingSession;
    }

    public WritingSession getWritingSession() {
        return writingSession;
    }
}
