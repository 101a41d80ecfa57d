package edu.misania.tachl.mobileCMS.events;

/**
 * the server refused a request for want of a valid login (HTTP 401 or 403).
 */
public class UnauthorizedEvent extends BaseEvent {
    public UnauthorizedEvent() {
        super(null);
    }
}
