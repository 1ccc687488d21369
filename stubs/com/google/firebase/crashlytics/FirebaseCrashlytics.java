// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): non-fatal
// exceptions and the user id go to the log, since the crash reporting service can't be had here.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user id " + identifier);
    }

    /** setUserId, under the name that the shrunk library gives it. */
    public void b(String identifier) {
        setUserId(identifier);
    }
}
