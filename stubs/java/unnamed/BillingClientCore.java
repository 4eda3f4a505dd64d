// Stand-in for the Play Billing client (not served): no Play Store is reachable here, so it only
// logs failures and hands them to the waiting listener; it never reports a purchase.
package unnamed;

public final class BillingClientCore {
    /** Holds the purchases-updated listener. */
    public static final class Relay {
        public ResultListener listener;
    }

    public final Relay relay = new Relay();

    public void logError(int operation, PlayBillingResult result, FailureReason reason) {
        BillingLogger.warn("BillingClient", "Operation " + operation + " failed: " + reason + ", code " + result.a);
    }

    public void notifyFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        logError(0, result, reason);
        sender.enqueueEvent(result);
    }

    public void deliverFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        notifyFailure(sender, result, reason, e);
    }

    public void dispatchFailure(EventSender sender, PlayBillingResult result, FailureReason reason, Exception e) {
        notifyFailure(sender, result, reason, e);
    }
}
