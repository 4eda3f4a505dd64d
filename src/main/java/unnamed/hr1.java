package unnamed;

/** A product to query, built from its id (b) and type (c). */
public final class hr1 {
    public final String productId;
    public final String productType;

    public hr1(o2 builder) {
        this.productId = builder.b;
        this.productType = builder.c;
    }
}
