/*
 * Defines the settings the framework reads, each through a Context. ServiceGenerator takes the
 * base URL when it builds each Retrofit client, and ItemFragment puts getImageUrl in front of an
 * item's background image name.
 */
package edu.misania.tachl.mobileCMS.tools.common;

import android.content.Context;

/**
 * the settings an app hands to the framework: the server's address and client credentials, and the saved login.
 */
public interface AppSettings {
    String getBaseUrl(Context context);

    String getImageUrl(Context context);

    String getVideoUrl(Context context);

    String getClientId(Context context);

    String getClientSecret(Context context);

    /**
     * Read on every request of a client built with isTokenRequest false; a null or empty token
     * sends the request with no Authorization header.
     */
    String getToken(Context context);

    void setToken(Context context, String token);

    String getRefreshToken(Context context);

    void setRefreshToken(Context context, String refreshToken);

    String getTokenExpiration(Context context);

    void setTokenExpiration(Context context, String expiration);

    String getUserName(Context context);

    void setUserName(Context context, String userName);

    String getTimeZone(Context context);

    void setTimeZone(Context context, String timeZone);

    String getFcmToken(Context context);

    void setFcmToken(Context context, String fcmToken);
}
