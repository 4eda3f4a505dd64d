package unnamed;

import java.util.List;

/**
 * Adapts each billing listener callback into completing the same task.
 */
public final class EventSender implements BillingResultListener, PurchasesListener, BillingConfigListener {
    public final BillingCallbackTask sink;
    public DeferredResult deferred;

    public EventSender(BillingCallbackTask sink) {
        this.sink = sink;
    }

    @Override
    public void enqueueEvent(PlayBillingResult packageInfo) {
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(AppUtils.toBillingResult(packageInfo), sink);
    }

    @Override
    public void enqueueInfo(PlayBillingResult packageInfo) {
        // The second argument is always an empty string on this path.
        BillingResult billingResult = new BillingResult(AppUtils.toBillingResult(packageInfo), "");
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(billingResult, sink);
    }

    @Override
    public void enqueueWarning(PlayBillingResult packageInfo) {
        PlatformBillingConfigResponse platformBillingConfigResponse = new PlatformBillingConfigResponse(AppUtils.toBillingResult(packageInfo), "");
        BillingCallbackTask sink = this.sink;
        TaskCompleter.complete(platformBillingConfigResponse, sink);
    }

    @Override
    public void enqueueBatch(PlayBillingResult packageInfo, List packets) {
        // Both the result code and the purchase list are converted before completion.
        TaskCompleter.complete(new PurchasesResult(AppUtils.toBillingResult(packageInfo), AppUtils.convertPurchases(packets)), this.sink);
    }
}
