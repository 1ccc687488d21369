// Stand-in for the Play Billing client's table of ready-made results, under the obfuscated name its
// callers use: j is the result of a service connection that timed out.
package r8;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class z_2 {
    public static final BillingResult j = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout while waiting for the service connection.")
            .build();
}
