package edu.misania.bouncebacknowSp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * an app configuration.  Values are stored in the shared preferences or read from the raw config file.
 */
public class SettingsManager implements AppSettings {

    /**
     * the name of the settings to gain access to
     */
    private static final String APP_SETTINGS = "APP_SETTINGS";

    /**
     * the name of the token setting
     */
    private static final String ACCESS_TOKEN_SETTING = "ACCESS_TOKEN";

    /**
     * the name of the refresh token setting
     */
    private static final String REFRESH_TOKEN_SETTING = "REFRESH_TOKEN";

    /**
     * the name of the FCM token setting
     */
    private static final String FCM_TOKEN_SETTING = "FCM_TOKEN";

    /**
     * the name of the expiration setting
     */
    private static final String EXPIRATION_SETTING = "EXPIRATION";

    /**
     * the name of the user name setting
     */
    private static final String USERNAME_SETTING = "USERNAME";

    /**
     * the name of the password setting
     */
    private static final String PASSWORD_SETTING = "PASSWORD";

    /**
     * the name of the time zone setting
     */
    private static final String TIMEZONE_SETTING = "TIMEZONE";

    /**
     * a constant value representing the logger tag
     */
    private static final String TAG = "CONFIG_SETTINGS";

    /**
     * the base URL key in the configuration file.
     */
    private static final String BASE_URL = "BASE_URL";

    /**
     * the client id setting name within the configuration file.
     */
    private static final String CLIENT_ID = "CLIENT_ID";

    /**
     * the client secret setting name within the configuration file.
     */
    private static final String CLIENT_SECRET = "CLIENT_SECRET";

    @Override
    public String getBaseUrl(Context context) {
        return getConfigValue(context, BASE_URL);
    }

    @Override
    public String getImageUrl(Context context) {
        return getConfigValue(context, BASE_URL) + "Images/";
    }

    @Override
    public String getVideoUrl(Context context) {
        return getConfigValue(context, BASE_URL) + "Videos/";
    }

    @Override
    public String getClientId(Context context) {
        return getConfigValue(context, CLIENT_ID);
    }

    @Override
    public String getClientSecret(Context context) {
        return getConfigValue(context, CLIENT_SECRET);
    }

    @Override
    public String getToken(Context context) {
        return getSharedPreferences(context).getString(ACCESS_TOKEN_SETTING, null);
    }

    @Override
    public void setToken(Context context, String token) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(ACCESS_TOKEN_SETTING, token);
        editor.commit();
    }

    @Override
    public String getRefreshToken(Context context) {
        return getSharedPreferences(context).getString(REFRESH_TOKEN_SETTING, null);
    }

    @Override
    public void setRefreshToken(Context context, String refreshToken) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(REFRESH_TOKEN_SETTING, refreshToken);
        editor.commit();
    }

    public String getFCMToken(Context context) {
        return getSharedPreferences(context).getString(FCM_TOKEN_SETTING, null);
    }

    public void setFCMToken(Context context, String fcmToken) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(FCM_TOKEN_SETTING, fcmToken);
        editor.commit();
    }

    @Override
    public String getTokenExpiration(Context context) {
        return getSharedPreferences(context).getString(EXPIRATION_SETTING, null);
    }

    @Override
    public void setTokenExpiration(Context context, String expiration) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(EXPIRATION_SETTING, expiration);
        editor.commit();
    }

    @Override
    public String getUserName(Context context) {
        return getSharedPreferences(context).getString(USERNAME_SETTING, null);
    }

    @Override
    public void setUserName(Context context, String userName) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(USERNAME_SETTING, userName);
        editor.commit();
    }

    @Override
    public String getTimeZone(Context context) {
        return getSharedPreferences(context).getString(TIMEZONE_SETTING, null);
    }

    @Override
    public void setTimeZone(Context context, String timeZone) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(TIMEZONE_SETTING, timeZone);
        editor.commit();
    }

    public String getPassword(Context context) {
        return getSharedPreferences(context).getString(PASSWORD_SETTING, null);
    }

    public void setPassword(Context context, String password) {
        SharedPreferences appSettings = getSharedPreferences(context);
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putString(PASSWORD_SETTING, password);
        editor.commit();
    }

    @Override
    public String getFcmToken(Context context)
    {
        return getFCMToken(context);
    }

    @Override
    public void setFcmToken(Context context, String fcmToken)
    {
        setFCMToken(context, fcmToken);
    }

    /**
     * gets a value from the config file
     * @param context the context to read the config resource from
     * @param name the property name to load
     * @return the configuration value found in the file
     */
    private String getConfigValue(Context context, String name) {
        Resources resources = context.getResources();

        try (InputStream rawResource = resources.openRawResource(R.raw.config)) {
            Properties properties = new Properties();
            properties.load(rawResource);
            return properties.getProperty(name);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Unable to find the config file: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Failed to open config file.");
        }

        return null;
    }

    /**
     * will return a shared preferences object to the caller with the current application settings inside.
     * @param context the context to get the settings from
     * @return the settings object to get or set values from
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SettingsManager.APP_SETTINGS, Context.MODE_PRIVATE);
    }
}
