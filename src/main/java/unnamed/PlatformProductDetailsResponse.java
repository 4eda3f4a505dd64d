package unnamed;

import java.util.List;

/** A billing result with the product details found and the products not fetched. */
public final class PlatformProductDetailsResponse {
    public final PlatformBillingResult billingResult;
    public final List productDetails;
    public final List unfetchedProductList;

    public PlatformProductDetailsResponse(PlatformBillingResult billingResult, List productDetails, List unfetchedProductList) {
        this.billingResult = billingResult;
        this.productDetails = productDetails;
        this.unfetchedProductList = unfetchedProductList;
    }
}
