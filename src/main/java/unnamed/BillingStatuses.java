package unnamed;

/** Billing results the client produces itself. */
public final class BillingStatuses {
    public static final PlayBillingResult TIMEOUT = new PlayBillingResult(-3, 0, "Timeout communicating with service");
}
