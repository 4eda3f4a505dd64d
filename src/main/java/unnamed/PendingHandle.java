package unnamed;

/** Cancels something scheduled. */
public interface PendingHandle {
    void cancelPending();
}
