// Stand-in for Play Billing's testing client (BillingClientImpl's testing form, renamed), as far as
// its callers reach it: the context, the billing override service once bound (null until then),
// and reportError, which logs a failed billing call with its error and operation codes.
package app.core2;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.g_2;

public class BillingConnection {

    public final Context context;

    public volatile g_2 service;

    // The broadcast manager that holds the purchases listener (app.permission.SplashController in
    // its billing form); typed loosely because stubs/ cannot name that class.
    public Object broadcastManager;

    public BillingConnection(Context context) {
        this.context = context;
    }

    /**
     * Starts a billing request for the callback; no billing service is bound here, so the
     * listener is told 3 (BILLING_UNAVAILABLE) and nothing is bought.
     */
    public void submit(Object callback, billing.ConnectionListener listener) {
        listener.onConnectionResult(3);
    }

    public void reportError(int errorCode, int operation, BillingResult result) {
        Log.w("BillingClient", "error " + errorCode + " in operation " + operation + ": " + result);
    }
}
