// Stand-in for the Play Billing client as the in-app message code reaches it (renamed
// app.core2.BillingConnector): connect asks Play to show its in-app messages for the given
// categories; dispose ends the connection. No billing service is here, so nothing is shown and no
// listener is called.
package app.core2;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

public class BillingConnector {

    private boolean connected = true;

    /** Answers 3 (BILLING_UNAVAILABLE). */
    public BillingResult connect(Activity activity, Object messageParams, Object listener) {
        return BillingResult.newBuilder().setResponseCode(3).setDebugMessage("Billing service unavailable").build();
    }

    public void dispose() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
