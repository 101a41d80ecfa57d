package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a request to reset the password of the account with this e-mail.
 */
public class PasswordReset implements Serializable {
    private String Email;

    public void setEmail(String email) {
        Email = email;
    }
}
