// Stand-in for Firebase Cloud Messaging's token sync task (FirebaseMessaging.SyncTask, renamed
// app.callback.MessagingCallback): service is the FirebaseMessaging it belongs to; it is ready to
// run once the device has a network connection.
package app.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

public class MessagingCallback implements Runnable {
    public final FirebaseMessaging service;

    public MessagingCallback(FirebaseMessaging service) {
        this.service = service;
    }

    /** Whether the device is connected, so the sync may run now. */
    public boolean isReady() {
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
