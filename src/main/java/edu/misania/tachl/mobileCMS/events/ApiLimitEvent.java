package edu.misania.tachl.mobileCMS.events;

/**
 * the server refused a request because too many were sent (HTTP 429).
 */
public class ApiLimitEvent extends BaseEvent {
    public ApiLimitEvent() {
        super(null);
    }
}
