// Stand-in for Firebase Cloud Messaging's token sync task (com.google.firebase.messaging.SyncTask,
// firebase-messaging): service is the FirebaseMessaging it belongs to; it is ready to run once the
// device has a network connection.
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SyncTask implements Runnable {
    public final FirebaseMessaging service;

    public SyncTask(FirebaseMessaging service) {
        this.service = service;
    }

    /** Whether the device is connected, so the sync may run now. */
    public boolean isDeviceConnected() {
        Context context = service.getApplicationContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Syncs the token; the stand-in's token never changes, so there is nothing to refresh. */
    @Override
    public void run() {
    }
}
