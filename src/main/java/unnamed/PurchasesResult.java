package unnamed;

import java.util.List;

/** A billing result with the purchases that came with it. */
public final class PurchasesResult {
    public final PlatformBillingResult billingResult;
    public final List purchases;

    public PurchasesResult(PlatformBillingResult billingResult, List purchases) {
        this.billingResult = billingResult;
        this.purchases = purchases;
    }
}
