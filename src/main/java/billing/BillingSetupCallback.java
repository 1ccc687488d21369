package billing;

import android.content.Context;
import android.util.Log;

import com.dralevel.somoim.libs.billing.FCBillingException;
import com.google.android.gms.internal.play_billing.c0_2;

import app.common.AbstractDecoder;

import global.AppContext;

import java.util.ArrayList;
import java.util.List;

import l4.f_2;

import app.core2.j;

import util.LogHelper;
import app.util2.PurchaseHelper;

/**
 * One setup listener for two flows, chosen by mode: 0 comes from retryConnection, any other value
 * comes from start() and pre-queries product details.
 */
public final class BillingSetupCallback implements r8.b_2 {
    public final int mode;
    public final BillingManager manager;

    public BillingSetupCallback(BillingManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void c(r8.e_2 billingResult) {
        switch (this.mode) {
            case 0: {
                BillingManager manager = this.manager;
                int responseCode = billingResult.a;
                String debugMessage = billingResult.b;
                Log.d(BillingManager.TAG, "retryConnection onBillingSetupFinished: " + responseCode + " " + debugMessage);
                String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);
                List ids = BillingManager.subscriptionIds;
                Context context = AppContext.context;
                // Response code 0 is a successful setup.
                if (responseCode == 0) {
                    // This is the path that sets connected; BillingManager.d posts readyEvent only
                    // while it is true.
                    manager.connected = true;
                    manager.queryProductDetailsAsync();
                    manager.queryPurchasesAsync();
                } else {
                    // A failed retry is only logged and reported; nothing reconnects from here.
                    LogHelper.logError("retryConnection: got unknown resultCode: ".concat(AbstractDecoder.responseCodeName(responseCode)));
                    PurchaseHelper.reportException(new FCBillingException("retryConnection: ".concat(logMessage)));
                }
                break;
            }
            default: {
                BillingManager manager = this.manager;
                int responseCode = billingResult.a;
                Log.d(BillingManager.TAG, "preQueryProductDetails onBillingSetupFinished: " + responseCode + " " + billingResult.b);
                if (responseCode == 0) {
                    ArrayList productQueryList = new ArrayList<>();
                    // One request per id in productIds, each typed as a subscription ("subs");
                    // seven requests for subscriptionIds.
                    for (String productId : (List<String>) manager.productIds) {
                        f_2 request = new f_2();
                        request.a = productId;
                        request.b = "subs";
                        productQueryList.add(request.a());
                    }
                    j r = new j(0, false);
                    r.M(productQueryList);
                    Log.i(BillingManager.TAG, "queryProductDetailsForLocalCache: queryProductDetailsAsync");
                    List ids = BillingManager.subscriptionIds;
                    Context context = AppContext.context;
                    r8.a_2 billingClient = manager.billingClient;
                    // The query is sent only when the builder holds a product list; otherwise the
                    // message goes to t2.a_2.p and nothing is queued.
                    if ((c0_2) r.b != null) {
                        // Results go to s5.a_2 built with this callback, not to BillingManager.d.
                        billingClient.d(new ld.c_2(r), new s5.a_2(1, this));
                    } else {
                        t2.a_2.p("Product list must be set to a non empty list.");
                    }
                } else {
                    List ids = BillingManager.subscriptionIds;
                    LogHelper.logError("queryProductDetailsForLocalCache: queryProductDetailsForLocalCache: got unknown resultCode: "
                            .concat(AbstractDecoder.responseCodeName(responseCode)));
                    // A failed pre-query setup closes the client, unlike mode 0, which leaves it
                    // open.
                    manager.disconnect();
                }
                break;
            }
        }
    }

    @Override
    public final void g() {
        // Same mode split as c: mode 0 reports the disconnect, other modes close the client.
        switch (this.mode) {
            case 0: {
                Log.d(BillingManager.TAG, "retryConnection: onBillingServiceDisconnected");
                List ids = BillingManager.subscriptionIds;
                LogHelper.logWarning("retryConnection: billing service disconnected");
                PurchaseHelper.reportException(new FCBillingException("retryConnection: billing service disconnected"));
                break;
            }
            default: {
                Log.d(BillingManager.TAG, "queryProductDetailsForLocalCache: onBillingServiceDisconnected");
                List ids = BillingManager.subscriptionIds;
                LogHelper.logWarning("queryProductDetailsForLocalCache: billing service disconnected");
                this.manager.disconnect();
                break;
            }
        }
    }
}
