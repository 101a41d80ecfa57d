/*
 * Receives Firebase Cloud Messaging callbacks for the app. A new token is saved through the app's
 * SettingsManager. For an incoming message, a non-empty data payload enqueues a one-time BBNWorker
 * job, and a notification payload is turned into a system notification that opens SplashActivity.
 * Both checks are independent, so a single message can trigger both the job and the notification.
 */
package edu.misania.bouncebacknowSp.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import edu.misania.bouncebacknowSp.CustomApp;
import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SplashActivity;
import edu.misania.bouncebacknowSp.utils.SettingsManager;

public class BBNFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "BBNFirebaseMessagingService";

    /**
     * Called when a new FCM token is issued; stores it in the app settings.
     */
    @Override
    public void onNewToken(String token) {
        // Both casts assume the application is a CustomApp and that provideAppSettings returns a
        // SettingsManager; if either is not true, a ClassCastException is thrown here.
        SettingsManager userSettings = (SettingsManager)((CustomApp)getApplicationContext()).provideAppSettings();
        userSettings.setFCMToken(getApplicationContext(), token);

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // The data map is only logged and is not passed to the worker, so the job runs the
            // same way whatever the payload holds.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Runs independently of the data check above, so a message that has both payloads also
            // shows a notification.
            sendNotification(remoteMessage.getNotification());
        }
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        // One-time request with no constraints and no input data; each data message enqueues a
        // new, separate request.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(BBNWorker.class)
                .build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


    /**
     * Builds and posts a notification using the remote title and body; tapping it launches
     * SplashActivity.
     */
    private void sendNotification(RemoteMessage.Notification remoteNotification) {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP makes Android close any activities above an existing SplashActivity instead of
        // stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Create the PendingIntent
        PendingIntent pendingIntent;
        // From Android 12 (API 31) on, a PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is used there; older versions use FLAG_ONE_SHOT, which lets the intent be
        // sent only once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_IMMUTABLE
            );
        }
        else {
            pendingIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_ONE_SHOT
            );
        }
        // The same id is used for the builder and for the channel created below, so notifications
        // land in that channel.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification when the user taps it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.small_logo)
                        .setContentTitle(remoteNotification.getTitle())
                        .setContentText(remoteNotification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so running
            // this for every message is allowed.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the one shown before, rather than
        // piling up.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
