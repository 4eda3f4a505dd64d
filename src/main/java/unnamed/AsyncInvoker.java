package unnamed;

/** A message handler that answers through the given reply. */
public interface AsyncInvoker {
    void invoke(Object message, PendingBroadcast reply);
}
