/*
 * An immutable holder for one purchase's fields, exactly as the constructor received them. The
 * constructor only assigns: it does no checks or copies, so any reference field may be null.
 */
package unnamed;

import java.util.List;

/** A purchase as the plugin hands it to Dart. */
public final class PurchaseData {
    public final String orderId;
    public final String packageName;
    public final long purchaseTime;
    public final String purchaseToken;
    public final String signature;
    /**
     * The field keeps the caller's list itself, so later changes the caller makes to that list
     * show through here.
     */
    public final List<String> products;
    public final boolean isAutoRenewing;
    public final String originalJson;
    public final String developerPayload;
    public final boolean isAcknowledged;
    public final long quantity;
    /**
     * One of UNSPECIFIED, PURCHASED or PENDING, or null if the caller passed none.
     */
    public final PurchaseStatus purchaseState;
    public final AccountIds accountIdentifiers;
    public final PendingUpdate pendingPurchaseUpdate;

    /**
     * The parameter order matches the field order, and there are fourteen parameters. Swapping the
     * two long or the two boolean arguments would compile silently.
     */
    public PurchaseData(String orderId, String packageName, long purchaseTime, String purchaseToken, String signature,
            List<String> products, boolean isAutoRenewing, String originalJson, String developerPayload,
            boolean isAcknowledged, long quantity, PurchaseStatus purchaseState, AccountIds accountIdentifiers,
            PendingUpdate pendingPurchaseUpdate) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.products = products;
        this.isAutoRenewing = isAutoRenewing;
        this.originalJson = originalJson;
        this.developerPayload = developerPayload;
        this.isAcknowledged = isAcknowledged;
        this.quantity = quantity;
        this.purchaseState = purchaseState;
        this.accountIdentifiers = accountIdentifiers;
        this.pendingPurchaseUpdate = pendingPurchaseUpdate;
    }
}
