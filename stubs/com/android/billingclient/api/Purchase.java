// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library): one purchase, read
// from the JSON that Play sends. Billing here answers unpaid, so only a test's own call makes one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }

    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public boolean isAutoRenewing() {
        return mParsedJson.optBoolean("autoRenewing");
    }

    /** The purchase token, under the name the shrunk library gives getPurchaseToken. */
    public String a() {
        return getPurchaseToken();
    }

    /** The product ids bought, under the name the shrunk library gives getSkus. */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray productIds = mParsedJson.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                skus.add(productIds.optString(i));
            }
        } else if (mParsedJson.has("productId")) {
            skus.add(mParsedJson.optString("productId"));
        }
        return skus;
    }
}
