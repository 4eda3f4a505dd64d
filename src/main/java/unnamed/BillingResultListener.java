package unnamed;

/** Told a billing call's result; enqueueInfo is the path whose token is always empty. */
public interface BillingResultListener {
    void enqueueEvent(PlayBillingResult result);

    void enqueueInfo(PlayBillingResult result);
}
