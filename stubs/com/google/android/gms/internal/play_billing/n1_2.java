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

    /**
     * The billing result an activity's result intent carries (its RESPONSE_CODE and DEBUG_MESSAGE
     * extras); a missing intent counts as an internal error (6).
     */
    public static com.android.billingclient.api.BillingResult b(android.content.Intent intent, String tag) {
        if (intent == null) {
            e(tag, "Got null intent!");
            return com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(6)
                    .setDebugMessage("An internal error occurred.").build();
        }
        android.os.Bundle extras = intent.getExtras();
        int code = extras == null ? 6 : extras.getInt("RESPONSE_CODE", 6);
        String message = extras == null ? "" : extras.getString("DEBUG_MESSAGE", "");
        return com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(code)
                .setDebugMessage(message).build();
    }
}
