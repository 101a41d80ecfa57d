package edu.misania.tachl.mobileCMS.tools.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.bouncebacknowSp.tools.custom.SampleFragment;
import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;

import java.io.File;

/**
 * TEMPORARY test application until CustomApp is in the build: the app's settings, pointed at the
 * test's server, and SampleFragment for every custom item.
 */
public class ScreensTestApp extends Application implements CustomApplication, SettingsProvider {
    /** the test server's address */
    static String baseUrl;

    private final AppSettings appSettings = new SettingsManager() {
        @Override
        public String getBaseUrl(Context context) {
            return baseUrl;
        }
    };

    @Override
    public AppSettings provideAppSettings() {
        return appSettings;
    }

    @Override
    public void LogOut(Context context) {
        appSettings.setToken(context, "");
    }

    @Override
    public Intent getCustomItemIntent(Item item) {
        return new Intent(this, CustomItemWrapperActivity.class);
    }

    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        return SampleFragment.newInstance(item);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public Intent getLoginIntent() {
        return null;
    }

    @Override
    public Uri getUriForFile(Context context, File file) {
        return null;
    }
}
