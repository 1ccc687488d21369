/*
 * Holds a product's id and type copied from ProductParams; Dispatcher.setProductList compares
 * types across items.
 */
package app.core2;

import billing.ProductParams;

public final class ProductItem {

    public final String productId;

    public final String productType;

    public ProductItem(ProductParams params) {
        this.productId = params.productId;
        this.productType = params.productType;
    }
}
