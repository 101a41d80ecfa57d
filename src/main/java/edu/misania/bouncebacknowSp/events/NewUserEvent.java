/*
 * Carries a new user's email and, unlike the other events, has no BaseEvent parent and no Item.
 */
package edu.misania.bouncebacknowSp.events;

public class NewUserEvent {
    private String email;
    public NewUserEvent(String email) {
        this.email = email;
    }

    public String getUserEmail() {
        return email;
    }
}
