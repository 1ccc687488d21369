// Stand-in for com.android.billingclient.api.InAppMessageResult (Play Billing Library): what came
// of showing Play's in-app messages.
package com.android.billingclient.api;

public final class InAppMessageResult {
    private final int mResponseCode;
    private final String mPurchaseToken;

    public InAppMessageResult(int responseCode, String purchaseToken) {
        mResponseCode = responseCode;
        mPurchaseToken = purchaseToken;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public @interface InAppMessageResponseCode {
        int NO_ACTION_NEEDED = 0;
        int SUBSCRIPTION_STATUS_UPDATED = 1;
    }
}
