// Stand-in for Play Billing's table of fixed billing results (renamed): internalError is the
// result of a billing call that failed inside the library.
package app.core2;

import com.android.billingclient.api.BillingResult;

public final class BillingError {

    public static final BillingResult internalError = BillingResult.newBuilder()
            .setResponseCode(6)
            .setDebugMessage("An internal error occurred.")
            .build();

    // the result of a billing call that got no answer in time
    public static final BillingResult TIMEOUT = BillingResult.newBuilder()
            .setResponseCode(-3)
            .setDebugMessage("Timeout communicating with service.")
            .build();

    private BillingError() {
    }
}
