package unnamed;

import java.util.List;

/** Told a billing call's result with the purchases it returned. */
public interface PurchasesListener {
    void enqueueBatch(PlayBillingResult result, List purchases);
}
