package unnamed;

/**
 * Receives the result of an operation.
 */
public interface ResultListener {
  /**
   * Called with the result. The interface sets no thread or call count.
   */
  void onResult(CallResult result);
}
