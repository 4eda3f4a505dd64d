package unnamed;

import java.util.List;

/** A pending update of a purchase: its token and products. */
public final class PendingUpdate {
    public final String purchaseToken;
    public final List<String> products;

    public PendingUpdate(String purchaseToken, List<String> products) {
        this.purchaseToken = purchaseToken;
        this.products = products;
    }
}
