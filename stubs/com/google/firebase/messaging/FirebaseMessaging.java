// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
// hands out this install's registration token. Messages reach the app's FirebaseMessagingService
// through the intents that a test or the backend stand-in sends (see FirebaseMessagingService).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.app.ActivityThread;
import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;

    private final String mToken = UUID.randomUUID().toString().replace("-", "");
    private volatile boolean mAutoInitEnabled = true;
    public final com.google.firebase.FirebaseApp firebaseApp = com.google.firebase.FirebaseApp.getInstance();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(mToken);
        return source.getTask();
    }

    /** Whether the token is made and refreshed on its own (on unless turned off). */
    public boolean isAutoInitEnabled() {
        return mAutoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enable) {
        mAutoInitEnabled = enable;
    }

    private static final ScheduledExecutorService SYNC_EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Topics-Io");
        thread.setDaemon(true);
        return thread;
    });

    /** The application this instance belongs to. */
    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /** Runs task on the messaging background thread once delaySeconds have passed. */
    public static void enqueueTaskWithDelaySeconds(Runnable task, long delaySeconds) {
        SYNC_EXECUTOR.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
