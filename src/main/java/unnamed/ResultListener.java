package unnamed;

import java.util.List;

/**
 * Receives the result of an operation.
 */
public interface ResultListener {
  /**
   * Called with the result. The interface sets no thread or call count.
   */
  void onResult(PlayBillingResult result, List purchases);
}
