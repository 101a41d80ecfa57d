package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.TokenResponse;

/**
 * the server has issued a token for the user name and password sent.
 */
public class TokenEvent extends BaseEvent {
    private TokenResponse token;

    public TokenEvent(TokenResponse token) {
        super(null);
        this.token = token;
    }

    public TokenResponse getToken() {
        return token;
    }
}
