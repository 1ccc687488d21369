// Stand-in for com.android.billingclient.api.ProductDetails (Play Billing Library): a product's id,
// type and subscription offers, read from the JSON that Play sends. Only the BillingClient
// stand-in makes one (for a product that a test gave purchases).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final JSONObject mParsedJson;
    private final List<SubscriptionOfferDetails> mSubscriptionOfferDetails;

    ProductDetails(String jsonString) throws JSONException {
        mParsedJson = new JSONObject(jsonString);
        JSONArray offers = mParsedJson.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            mSubscriptionOfferDetails = null;
        } else {
            mSubscriptionOfferDetails = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                mSubscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        }
    }

    public String getProductId() {
        return mParsedJson.optString("productId");
    }

    public String getProductType() {
        return mParsedJson.optString("type");
    }

    /** The offers of a subscription; null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + mParsedJson + "'}";
    }

    public static final class SubscriptionOfferDetails {
        private final String mOfferId;
        private final String mOfferToken;

        SubscriptionOfferDetails(JSONObject json) {
            mOfferId = json.has("offerId") ? json.optString("offerId") : null;
            mOfferToken = json.optString("offerIdToken");
        }

        /** Null for the base plan. */
        public String getOfferId() {
            return mOfferId;
        }

        public String getOfferToken() {
            return mOfferToken;
        }
    }
}
