package unnamed;

/** The kinds of product: one-time (in-app) and subscription. */
public enum ProductKind {
    INAPP, SUBS
}
