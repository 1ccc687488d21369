// Stand-in for Play Billing's product query entry builder (QueryProductDetailsParams.Product's
// builder, renamed): the product id and type that a product query entry is made from.
package billing;

public class ProductParams {
    public String productId;
    public String productType;
}
