// Stand-in for Play Billing's BillingHelper (obfuscated n1_2): its logging, d verbose, e a
// warning, f a warning with the throwable that caused it.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class n1_2 {

    private n1_2() {
    }

    public static void d(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
