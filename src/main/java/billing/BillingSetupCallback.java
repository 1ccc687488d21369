/*
 * Receives the setup result of a connection started by BillingManager and acts according to mode.
 * Mode 0, from retryConnection, marks the manager connected and runs both manager queries on
 * success. Any other mode, 1 from start, queries subscription details only to log the response and
 * then disconnects. It reads and writes the manager's public state directly (connected,
 * productIds, billingClient) and ends connections through the manager's disconnect.
 */
package billing;

import android.content.Context;
import android.util.Log;

import com.dralevel.somoim.libs.billing.FCBillingException;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.common.AbstractDecoder;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.List;

import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;

public final class BillingSetupCallback implements BillingClientStateListener {
    /**
     * Only 0 selects the retry path; every other value takes the default branch.
     */
    public final int mode;
    public final BillingManager manager;

    public BillingSetupCallback(BillingManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (this.mode) {
            case 0: {
                BillingManager manager = this.manager;
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.d(BillingManager.TAG, "retryConnection onBillingSetupFinished: " + responseCode + " " + debugMessage);
                String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);
                List ids = BillingManager.subscriptionIds;
                Context context = AppContext.context;
                // connected is set before the queries are sent, so the product response they
                // trigger can already post readyEvent.
                if (responseCode == 0) {
                    // This is the path that sets connected; BillingManager posts readyEvent only
                    // while it is true.
                    manager.connected = true;
                    manager.queryProductDetailsAsync();
                    manager.queryPurchasesAsync();
                } else {
                    // On failure connected keeps its value and no further retry is made here.
                    FCLog.eLog("retryConnection: got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(responseCode)));
                    PurchaseHelper.logNonFatal(new FCBillingException("retryConnection: ".concat(logMessage)));
                }
                break;
            }
            default: {
                BillingManager manager = this.manager;
                int responseCode = billingResult.getResponseCode();
                Log.d(BillingManager.TAG, "preQueryProductDetails onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
                if (responseCode == 0) {
                    ArrayList productQueryList = new ArrayList<>();
                    // The 7 subscription requests are built here instead of calling
                    // manager.queryProductDetailsAsync, which would route the answer to
                    // onProductDetailsResponse.
                    for (String productId : (List<String>) manager.productIds) {
                        productQueryList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
                    }
                    QueryProductDetailsParams.Builder r = QueryProductDetailsParams.newBuilder();
                    r.setProductList(productQueryList);
                    Log.i(BillingManager.TAG, "queryProductDetailsForLocalCache: queryProductDetailsAsync");
                    List ids = BillingManager.subscriptionIds;
                    Context context = AppContext.context;
                    // Reads billingClient when setup finishes, so it uses the client the manager
                    // stored last, which differs from the one this callback was given to if start
                    // or retryConnection ran again meanwhile.
                    BillingClient billingClient = manager.billingClient;
                    // build() throws IllegalArgumentException when the builder holds no product list.
                    // The results are only logged, not published to BillingManager, and the
                    // connection is closed after any response code.
                    billingClient.queryProductDetailsAsync(r.build(), (result, productDetailsList) -> {
                        Log.i(BillingManager.TAG, "onProductDetailsResponse: " + result.getResponseCode() + " " + result.getDebugMessage());
                        manager.disconnect();
                    });
                } else {
                    List ids = BillingManager.subscriptionIds;
                    FCLog.eLog("queryProductDetailsForLocalCache: queryProductDetailsForLocalCache: got unknown resultCode: "
                            .concat(AbstractDecoder.responseCodeToString(responseCode)));
                    // A failed setup also calls disconnect, which ends the client only if it is
                    // ready.
                    manager.disconnect();
                }
                break;
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Same mode split as onBillingSetupFinished: mode 0 reports the disconnect, other modes close the client.
        switch (this.mode) {
            case 0: {
                Log.d(BillingManager.TAG, "retryConnection: onBillingServiceDisconnected");
                List ids = BillingManager.subscriptionIds;
                FCLog.w("retryConnection: billing service disconnected");
                PurchaseHelper.logNonFatal(new FCBillingException("retryConnection: billing service disconnected"));
                break;
            }
            default: {
                Log.d(BillingManager.TAG, "queryProductDetailsForLocalCache: onBillingServiceDisconnected");
                List ids = BillingManager.subscriptionIds;
                FCLog.w("queryProductDetailsForLocalCache: billing service disconnected");
                // After a drop, the manager's current client is ended if it reports ready.
                this.manager.disconnect();
                break;
            }
        }
    }
}
