package unnamed;

/** Kind 5: hands a capture engine's status (its failure) to the recorder's state stream as an error. */
public final class EngineEventRunnable implements Runnable {
    public final StateStore store;
    public final CaptureEngine engine;
    public final CaptureStatusEvent event;
    public final int kind;

    public EngineEventRunnable(StateStore store, CaptureEngine engine, CaptureStatusEvent event, int kind) {
        this.store = store;
        this.engine = engine;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchTask(8, store.subscriber, event.error).invoke();
    }
}
