package edu.misania.tachl.mobileCMS.events;

/**
 * the server has created the account.
 */
public class UserRegistrationEvent extends BaseEvent {
    public UserRegistrationEvent() {
        super(null);
    }
}
