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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public int getAccessCodeId() {
        return AccessCodeId;
    }

    public void setAccessCodeId(int accessCodeId) {
        AccessCodeId = accessCodeId;
    }
}
