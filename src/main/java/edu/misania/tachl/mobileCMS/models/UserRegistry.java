/*
 * Request body for AccountService.register, with setters only. Password and ConfirmPassword are
 * stored separately as given, and AccessCodeId names the access code the account is created for.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a new account for an access code.
 */
public class UserRegistry implements Serializable {
    private String Email;
    private String Password;
    private String ConfirmPassword;
    private int AccessCodeId;

    public void setEmail(String email) {
        Email = email;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public void setAccessCodeId(int accessCodeId) {
        AccessCodeId = accessCodeId;
    }
}
