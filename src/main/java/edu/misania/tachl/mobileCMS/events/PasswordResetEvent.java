package edu.misania.tachl.mobileCMS.events;

/**
 * the server has recorded the password reset request.
 */
public class PasswordResetEvent extends BaseEvent {
    public PasswordResetEvent() {
        super(null);
    }
}
