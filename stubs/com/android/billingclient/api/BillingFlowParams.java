// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library): the
// products (with the offer chosen) that a purchase flow is for, and the purchase it replaces.
package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builders check the inputs and keep the products that a purchase flow is for, each with its offer
 * token, plus an optional old purchase token. BillingClient's launchBillingFlow reads only each
 * product's id. Unlike the Play Billing Library, which passes the chosen offer and the replaced
 * purchase to Google Play, this stub stores the offer token and the old purchase token but never
 * reads them.
 */
public final class BillingFlowParams {
    private final List<ProductDetailsParams> mProductDetailsParamsList;
    private final SubscriptionUpdateParams mSubscriptionUpdateParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList,
                              SubscriptionUpdateParams subscriptionUpdateParams) {
        mProductDetailsParamsList = productDetailsParamsList;
        mSubscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mProductDetailsParamsList;
    }

    public static final class Builder {
        private List<ProductDetailsParams> mProductDetailsParamsList;
        private SubscriptionUpdateParams mSubscriptionUpdateParams;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mProductDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            mSubscriptionUpdateParams = subscriptionUpdateParams;
            return this;
        }

        public BillingFlowParams build() {
            if (mProductDetailsParamsList == null || mProductDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(mProductDetailsParamsList, mSubscriptionUpdateParams);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails mProductDetails;
        private final String mOfferToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            mProductDetails = productDetails;
            mOfferToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public static final class Builder {
            private ProductDetails mProductDetails;
            private String mOfferToken;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                mProductDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                if (TextUtils.isEmpty(offerToken)) {
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                mOfferToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                if (mProductDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (mProductDetails.getSubscriptionOfferDetails() != null && mOfferToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                return new ProductDetailsParams(mProductDetails, mOfferToken);
            }
        }
    }

    public static final class SubscriptionUpdateParams {
        private final String mOldPurchaseToken;

        private SubscriptionUpdateParams(String oldPurchaseToken) {
            mOldPurchaseToken = oldPurchaseToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String mOldPurchaseToken;

            private Builder() {
            }

            public Builder setOldPurchaseToken(String purchaseToken) {
                mOldPurchaseToken = purchaseToken;
                return this;
            }

            public SubscriptionUpdateParams build() {
                if (TextUtils.isEmpty(mOldPurchaseToken)) {
                    throw new IllegalArgumentException("Old SKU purchase token must be provided.");
                }
                return new SubscriptionUpdateParams(mOldPurchaseToken);
            }
        }
    }
}
