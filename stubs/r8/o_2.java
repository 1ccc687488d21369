// Stand-in for the Play Billing client's service connection, under the obfuscated name its
// callers use: it hands the setup result to the listener that started the connection.
package r8;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class o_2 {
    public a_2 b;
    public BillingClientStateListener listener;

    public void a(BillingResult result) {
        if (listener != null) {
            listener.onBillingSetupFinished(result);
        }
    }
}
