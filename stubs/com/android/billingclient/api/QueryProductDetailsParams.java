// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing Library): the
// products (id and type) whose details are queried.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> mProductList;

    private QueryProductDetailsParams(List<Product> productList) {
        mProductList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return mProductList;
    }

    public static final class Builder {
        private List<Product> mProductList;

        private Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            mProductList = productList == null ? null : new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            // Unlike the library's build, this one does not reject a product list that mixes
            // product types; the library throws IllegalArgumentException for that.
            if (mProductList == null || mProductList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            return new QueryProductDetailsParams(mProductList);
        }
    }

    public static final class Product {
        private final String mProductId;
        private final String mProductType;

        private Product(String productId, String productType) {
            mProductId = productId;
            mProductType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return mProductId;
        }

        String getProductType() {
            return mProductType;
        }

        public static final class Builder {
            private String mProductId;
            private String mProductType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            public Product build() {
                if (mProductId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (mProductType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                return new Product(mProductId, mProductType);
            }
        }
    }
}
