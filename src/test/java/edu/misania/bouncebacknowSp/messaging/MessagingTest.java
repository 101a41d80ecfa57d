/*
 * Drives the Firebase messaging service under Robolectric by handing it the intents the platform
 * would deliver, then checks what it leaves behind. A notification message must post exactly one
 * notification on the default channel, and sending that notification's content intent must open
 * SplashActivity. A data message must run the BBNWorker work to success without posting anything.
 * A new-token intent must end with the token stored in the app settings. setUp builds a fresh
 * service for each test, and receive drains the main looper after handleIntent so that posted work
 * is visible to the asserts.
 */
package edu.misania.bouncebacknowSp.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import edu.misania.bouncebacknowSp.CustomApp;
import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SplashActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the push service does with the messages and tokens FCM hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Cast to CustomApp in the token test, so the application Robolectric builds must be that
     * class.
     */
    private Application app;
    private BBNFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate before any intent is handled.
        service = Robolectric.buildService(BBNFirebaseMessagingService.class).create().get();
    }

    /** A downstream message as FCM delivers it to the app's messaging service. */
    private void receive(String... extras) {
        // Every message gets a sender and a message id, and the nanoTime suffix gives each call
        // its own id.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "123456789012")
                .putExtra("google.message_id", "0:" + System.nanoTime());
        // Extras come as key/value pairs, so receive("reminder", "writing") adds one extra, and an
        // odd count throws on the last key.
        for (int n = 0; n < extras.length; n += 2) {
            intent.putExtra(extras[n], extras[n + 1]);
        }
        service.handleIntent(intent);
        // Runs whatever handleIntent queued on the main looper, such as posting the notification
        // or enqueuing work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationMessageIsShownAndOpensSplash() throws Exception {
        // "gcm.n.e" set to "1" flags the message as a notification message, so the title and body
        // keys are treated as notification fields.
        receive("gcm.n.e", "1", "gcm.notification.title", "Check-up", "gcm.notification.body", "Time for your check-up");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Check-up", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time for your check-up", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content PendingIntent stands in for a tap, and Robolectric records the
        // activity it starts instead of launching it.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void dataMessageRunsTheWorker() throws Exception {
        receive("reminder", "writing");

        // WorkManager runs the work from its own thread and starts the worker on the main looper
        List<WorkInfo> work = workOfBBNWorker();
        // A ten-second deadline bounds the loop, so if the work never finishes the asserts report
        // its last state instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        // get(0) assumes receive has already enqueued the work.
        while (!work.get(0).getState().isFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            work = workOfBBNWorker();
        }
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    private List<WorkInfo> workOfBBNWorker() throws Exception {
        // WorkManager tags work built from a worker class with that class's name, so this finds
        // the worker's runs.
        return WorkManager.getInstance(app).getWorkInfosByTag(BBNWorker.class.getName()).get();
    }

    @Test
    public void newTokenIsSavedInTheAppSettings() {
        // The same action the platform uses to report a refreshed token, with the token in the
        // "token" extra.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));

        assertEquals("fcm-token-1", ((CustomApp) app).provideAppSettings().getFcmToken(app));
    }
}
