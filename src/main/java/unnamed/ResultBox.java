package unnamed;

/** A billing result with the value that came with it, or null. */
public final class ResultBox {
    public final PlayBillingResult billingResult;
    public final Object value;

    public ResultBox(PlayBillingResult billingResult, Object value) {
        this.billingResult = billingResult;
        this.value = value;
    }

    public static ResultBox of(PlayBillingResult billingResult) {
        return new ResultBox(billingResult, null);
    }
}
