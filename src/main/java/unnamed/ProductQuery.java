package unnamed;

/** A product to query: its id and kind. */
public final class ProductQuery {
    public final String productId;
    public final ProductKind productType;

    public ProductQuery(String productId, ProductKind productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
