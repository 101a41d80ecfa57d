package edu.misania.bouncebacknowSp.tools.custom.write;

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
 * screens for the writing items.
 */
public class WritingTestApp extends Application implements CustomApplication, SettingsProvider {
    private final AppSettings appSettings = new SettingsManager();

    @Override
    public AppSettings provideAppSettings() {
        return appSettings;
    }

    @Override
    public Intent getCustomItemIntent(Item item) {
        return new Intent(this, CustomItemWrapperActivity.class);
    }

    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        switch (item.getItemId()) {
            case 227:
                return WriteOnlineFragment.newInstance(item);
            case 223:
                return WriteOnDeviceFragment.newInstance(item);
            case 219:
                return WriteOnPaperFragment.newInstance(item);
            case 222:
                return PostWritingFragment1.newInstance(item);
            case 254:
                return PostWritingFragment2.newInstance(item);
            case 202:
                return ScheduleWritingFragment.newInstance(item);
            default:
                return SampleFragment.newInstance(item);
        }
    }

    @Override
    public void LogOut(Context context) {
    }

    @Override
    public Intent getLoginIntent() {
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public Uri getUriForFile(Context context, File file) {
        return null;
    }
}
