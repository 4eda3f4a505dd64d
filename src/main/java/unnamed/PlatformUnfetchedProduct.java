/*
 * Wraps a single product id as a value. Instances are equal only when they are of this exact class
 * and their ids match, and the hash adds the id hash to 31 times the class hash.
 */
package unnamed;

public final class PlatformUnfetchedProduct {
    public final String productId;

    public PlatformUnfetchedProduct(String productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object objectOrNull) {
        if (objectOrNull == null || !objectOrNull.getClass().equals(PlatformUnfetchedProduct.class)) {
            return false;
        }
        if (this == objectOrNull) {
            return true;
        }
        return DeviceInfoUtil.areEqual(productId, ((PlatformUnfetchedProduct) objectOrNull).productId);
    }

    @Override
    public final int hashCode() {
        return DeviceInfoUtil.hashCodeOf(productId) + PlatformUnfetchedProduct.class.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return StringOps.concat3("PlatformUnfetchedProduct(productId=", productId, ")");
    }
}
