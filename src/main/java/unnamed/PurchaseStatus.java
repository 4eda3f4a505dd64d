package unnamed;

/** The state of a purchase. */
public enum PurchaseStatus {
    UNSPECIFIED, PURCHASED, PENDING
}
