// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library). Google Play
// can't be had here, so billing answers unpaid: the connection is set up, queries find no purchase
// and no product details, and a purchase flow ends with USER_CANCELED and no purchase. Only a
// test's own call to setTestPurchases makes a product owned (its purchases are then found, its
// details returned and its purchase flow ends with them). As in the library, every answer comes on
// the main thread. It is also the client implementation that the in-app message code reaches
// (app.core2.BillingConnector), which shows nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core2.BillingConnector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient extends BillingConnector {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** Purchases that a test set, and the type of their product, by product id. */
    private static final Map<String, List<Purchase>> sTestPurchases = new HashMap<>();
    private static final Map<String, String> sTestProductTypes = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private volatile int mState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only: makes the product owned through these purchases (null or empty: not owned).
     * Nothing in the app calls it, so billing answers unpaid unless a test does.
     */
    public static void setTestPurchases(String productId, String productType, List<Purchase> purchases) {
        synchronized (sTestPurchases) {
            if (purchases == null || purchases.isEmpty()) {
                sTestPurchases.remove(productId);
                sTestProductTypes.remove(productId);
            } else {
                sTestPurchases.put(productId, new ArrayList<>(purchases));
                sTestProductTypes.put(productId, productType);
            }
        }
    }

    public boolean isReady() {
        return mState == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (mState == CONNECTED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        if (mState == CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        mState = CONNECTING;
        post(() -> {
            if (mState == CONNECTING) {
                mState = CONNECTED;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        mState = CLOSED;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (sTestPurchases) {
            for (Map.Entry<String, List<Purchase>> entry : sTestPurchases.entrySet()) {
                if (params.getProductType().equals(sTestProductTypes.get(entry.getKey()))) {
                    purchases.addAll(entry.getValue());
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        try {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                String productType;
                synchronized (sTestPurchases) {
                    productType = sTestProductTypes.get(product.getProductId());
                }
                if (product.getProductType().equals(productType)) {
                    details.add(testProductDetails(product.getProductId(), productType));
                }
            }
        } catch (JSONException e) {
            post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.ERROR, e.toString()), new ArrayList<>()));
            return;
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Returns OK when the flow starts; its outcome goes to the PurchasesUpdatedListener: the test's
     * purchases for an owned product, otherwise USER_CANCELED with no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult result = disconnected();
            post(() -> mListener.onPurchasesUpdated(result, null));
            return result;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (sTestPurchases) {
            for (BillingFlowParams.ProductDetailsParams productParams : params.getProductDetailsParamsList()) {
                List<Purchase> owned = sTestPurchases.get(productParams.getProductDetails().getProductId());
                if (owned != null) {
                    purchases.addAll(owned);
                }
            }
        }
        if (purchases.isEmpty()) {
            post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        } else {
            post(() -> mListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Play shows an in-app message only about a subscription that needs the user's action; no
     * purchase here has one, so the listener hears that no action is needed.
     */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params,
                                           InAppMessageResponseListener listener) {
        if (!isReady()) {
            return disconnected();
        }
        post(() -> listener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return result(BillingResponseCode.OK, "");
    }

    private static ProductDetails testProductDetails(String productId, String productType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", productId);
        json.put("type", productType);
        if (ProductType.SUBS.equals(productType)) {
            JSONObject basePlan = new JSONObject();
            basePlan.put("offerIdToken", "test-offer-token-" + productId);
            json.put("subscriptionOfferDetails", new JSONArray().put(basePlan));
        }
        return new ProductDetails(json.toString());
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (mContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(mListener);
        }
    }
}
