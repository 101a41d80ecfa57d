package edu.misania.bouncebacknowSp.tools.custom.ba;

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
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.CustomApplication;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.io.File;

/**
 * TEMPORARY test application until CustomApp is in the build: the app's settings and CustomApp's
 * mapping of the behavioural activation items (116, 155, 358, 323 and the progress item 322).
 */
public class BATestApp extends Application implements CustomApplication, SettingsProvider {
    /** The test server's address when it could not have the config's port, else null. */
    static String baseUrl;

    private final AppSettings appSettings = new SettingsManager() {
        @Override
        public String getBaseUrl(Context context) {
            return baseUrl != null ? baseUrl : super.getBaseUrl(context);
        }
    };

    @Override
    public AppSettings provideAppSettings() {
        return appSettings;
    }

    @Override
    public Intent getCustomItemIntent(Item item) {
        if (item.getItemId() == 322) {
            return new Intent(getApplicationContext(), BAProgressActivity.class);
        }
        return new Intent(getApplicationContext(), CustomItemWrapperActivity.class);
    }

    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        switch (item.getItemId()) {
            case 116:
            case 155:
            case 358:
                return BehavioralActivationFragment.newInstance(item);
            case 323:
                return BARateMoodFragment.newInstance(item);
            default:
                return SampleFragment.newInstance(item);
        }
    }

    @Override
    public void LogOut(Context context) {
        appSettings.setToken(context, "");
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
