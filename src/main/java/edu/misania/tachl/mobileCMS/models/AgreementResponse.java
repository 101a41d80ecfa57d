package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * the user's answer to an agreement.
 */
public class AgreementResponse implements Serializable {
    private boolean Accepted;

    public boolean isAccepted() {
        return Accepted;
    }

    public void setAccepted(boolean accepted) {
        Accepted = accepted;
    }
}
