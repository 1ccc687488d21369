// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Play Billing Library).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
