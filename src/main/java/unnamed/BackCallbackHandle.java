package unnamed;

/**
 * A handle on a back dispatcher, one made per request.
 */
public final class BackCallbackHandle {
    public final BackDispatcherCallback owner;

    public BackCallbackHandle(BackDispatcherCallback owner) {
        this.owner = owner;
    }
}
