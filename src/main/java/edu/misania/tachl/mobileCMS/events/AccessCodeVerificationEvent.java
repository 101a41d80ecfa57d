package edu.misania.tachl.mobileCMS.events;

import edu.misania.bouncebacknowSp.models.UserResponse;

/**
 * the server knows the access code; the user's e-mail is null while the code has no account.
 */
public class AccessCodeVerificationEvent extends BaseEvent {
    private UserResponse user;

    public AccessCodeVerificationEvent(UserResponse user) {
        super(null);
        this.user = user;
    }

    public UserResponse getUser() {
        return user;
    }
}
