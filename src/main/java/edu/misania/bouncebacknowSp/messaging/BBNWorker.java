/*
 * WorkManager worker enqueued by BBNFirebaseMessagingService when a data message arrives; doWork
 * runs on a background thread, logs a line and reports success, so WorkManager marks the job done
 * and does not retry it.
 */
package edu.misania.bouncebacknowSp.messaging;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BBNWorker extends Worker {

    private static final String TAG = "BBNWorker";

    public BBNWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {

        Log.d(TAG, "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
