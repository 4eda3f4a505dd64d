/*
 * Wraps a callback so it runs at most once even across threads: invokeOnce flips an atomic flag
 * from 0 to 1 and only the caller that wins the flip calls the callback with its cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SingleInvokeHandler extends InvokeOnceBase {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER;
    public final Callback callback;
    private volatile int _invoked$volatile;

    public SingleInvokeHandler(Callback callback) {
        this.callback = callback;
        this._invoked$volatile = 0;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void invokeOnce(Throwable cause) {
        // Later or concurrent callers lose the compare-and-set, and their cause is dropped.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.callback.invoke(cause);
        }
    }

    static {
        // The name string must match the volatile field exactly, or newUpdater throws and class
        // initialization fails.
        INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SingleInvokeHandler.class, "_invoked$volatile");
    }
}
