package edu.misania.tachl.mobileCMS.models;

/**
 * the body of an error reply: {"Message": ...}.
 */
public class APIError {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
