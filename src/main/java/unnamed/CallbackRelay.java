package unnamed;

/** Hands what it is given on to its delegate. */
public final class CallbackRelay {
    public final Object delegate;

    public CallbackRelay(Object delegate) {
        this.delegate = delegate;
    }
}
