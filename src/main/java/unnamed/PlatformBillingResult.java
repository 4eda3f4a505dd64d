package unnamed;

/** The plugin's billing result: response, debug message and the passed-through sub-response code. */
public final class PlatformBillingResult {
    public final BillingResponse responseCode;
    public final String debugMessage;
    public final int subResponseCode;

    public PlatformBillingResult(BillingResponse responseCode, String debugMessage, int subResponseCode) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.subResponseCode = subResponseCode;
    }
}
