// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library): one purchase, read
// from the JSON that Play sends. Billing here answers unpaid, so only a test's own call makes one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /** The parsed purchase JSON, under the name that the shrunk library gives it. */
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String getSku() {
        return c.optString("productId");
    }

    public boolean isAutoRenewing() {
        return c.optBoolean("autoRenewing");
    }

    public List<String> getProducts() {
        return b();
    }

    /** The purchase token, under the name the shrunk library gives getPurchaseToken. */
    public String a() {
        return getPurchaseToken();
    }

    /** The product ids bought, under the name the shrunk library gives getSkus. */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray productIds = c.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                skus.add(productIds.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }
}
