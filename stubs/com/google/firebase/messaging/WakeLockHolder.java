// Stand-in for FCM's WakeLockHolder (com.google.firebase.messaging.WakeLockHolder, firebase-messaging): keeps the device awake while a wakeful intent is handled.
package com.google.firebase.messaging;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public final class WakeLockHolder {
    private static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    private static final Set<Intent> held = new HashSet<>();

    private WakeLockHolder() {
    }

    public static synchronized void acquire(Intent intent) {
        intent.putExtra(EXTRA_WAKEFUL_INTENT, true);
        held.add(intent);
    }

    public static synchronized boolean isHeld(Intent intent) {
        return held.contains(intent);
    }

    /** Ends the wake lock tied to intent, if it was taken for it. */
    public static synchronized void release(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
            intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
            held.remove(intent);
        }
    }
}
