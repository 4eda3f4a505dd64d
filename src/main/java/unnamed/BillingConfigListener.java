package unnamed;

/** Told the result of a billing-config request. */
public interface BillingConfigListener {
    void enqueueWarning(PlayBillingResult result);
}
