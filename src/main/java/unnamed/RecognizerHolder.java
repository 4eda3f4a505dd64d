package unnamed;

/**
 * Holds a recorder's StateStore; errors go out on its state stream.
 */
public final class RecognizerHolder {
    public final StateStore store;

    public RecognizerHolder(StateStore store) {
        this.store = store;
    }

    public final void reportError(Throwable error) {
        // The state stream sends Exceptions; any other Throwable goes out wrapped in one.
        MainThreadExecutor.post(new DispatchTask(8, this.store.subscriber, error instanceof Exception ? error : new Exception(error)));
    }
}
