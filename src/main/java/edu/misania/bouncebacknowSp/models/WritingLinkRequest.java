/*
 * Serializable bean carrying a single email string, stored and returned without any format check.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

public class WritingLinkRequest implements Serializable {
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
