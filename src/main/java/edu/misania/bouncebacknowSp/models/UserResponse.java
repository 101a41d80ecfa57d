/*
 * Holds a user's id, email, integer access code id and time zone, with a getter and setter for
 * each. The time zone is stored as a String and is not parsed or checked here, so any text, or
 * null, is kept as given.
 */
package edu.misania.bouncebacknowSp.models;

public class UserResponse {

    private String UserId;
    private String Email;
    private int AccessCodeId;
    private String TimeZone;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public int getAccessCodeId() {
        return AccessCodeId;
    }

    public void setAccessCodeId(int accessCodeId) {
        this.AccessCodeId = accessCodeId;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }
}
