package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * the reply of the Token endpoint, in its own snake_case names.
 */
public class TokenResponse implements Serializable {
    private String access_token;
    private String refresh_token;
    private DateTime expires;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public DateTime getExpires() {
        return expires;
    }
}
