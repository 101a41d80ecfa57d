package edu.misania.tachl.mobileCMS.tools.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import edu.misania.tachl.mobileCMS.models.Item;

import java.io.File;

/**
 * implemented by the application object: what the framework asks of the app it runs in.
 */
public interface CustomApplication {
    void onMessageReceived(RemoteMessage remoteMessage);

    void onNewToken(String token);

    void LogOut(Context context);

    Intent getLoginIntent();

    Intent getCustomItemIntent(Item item);

    ItemFragment getCustomItemFragment(Item item);

    Uri getUriForFile(Context context, File file);
}
