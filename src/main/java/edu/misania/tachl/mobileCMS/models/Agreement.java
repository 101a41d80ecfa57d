package edu.misania.tachl.mobileCMS.models;

/**
 * an item the user accepts or declines.
 */
public class Agreement extends Item {
    private String Body;
    private String AcceptText;
    private String DeclineText;

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getAcceptText() {
        return AcceptText;
    }

    public void setAcceptText(String acceptText) {
        AcceptText = acceptText;
    }

    public String getDeclineText() {
        return DeclineText;
    }

    public void setDeclineText(String declineText) {
        DeclineText = declineText;
    }
}
