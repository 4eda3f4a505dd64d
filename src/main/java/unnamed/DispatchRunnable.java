package unnamed;

/**
 * A posted step chosen by kind: 3 runs a FullyDrawnListener's queued task once and clears it.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        FullyDrawnListener listener = (FullyDrawnListener) target;
        Runnable pending = listener.pendingRunnable;
        if (pending != null) {
            pending.run();
            listener.pendingRunnable = null;
        }
    }
}
