package unnamed;

/** A billing result with the token that came with it. */
public final class BillingResult {
    public final PlatformBillingResult billingResult;
    public final String token;

    public BillingResult(PlatformBillingResult billingResult, String token) {
        this.billingResult = billingResult;
        this.token = token;
    }
}
