// Stand-in for Play Billing's table of fixed billing results (obfuscated r0_2): e is the result
// handed to a listener whose call timed out.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class r0_2 {
    public static final BillingResult e = BillingResult.newBuilder()
            .setResponseCode(-3)
            .setDebugMessage("Timeout communicating with service.")
            .build();

    private r0_2() {
    }
}
