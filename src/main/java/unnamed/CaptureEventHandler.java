/*
 * Forwards capture engine events to StateStore.onCaptureEvent on the bound receiver, acting as a
 * two-argument function that returns UnitValue.INSTANCE.
 */
package unnamed;

public final class CaptureEventHandler extends BoundFunctionReference implements BinaryFunction {
    public CaptureEventHandler(Object receiver) {
        // Passes the arity 2, the receiver, and the owning class, name and JVM signature of the
        // referenced method to the base reference.
        super(2, receiver, StateStore.class, "onCaptureEvent", "onCaptureEvent(Lcom/llfbandit/record/record/recorder/engine/CaptureEngine;Lcom/llfbandit/record/record/recorder/engine/CaptureEvent;)V", 0);
    }

    @Override
    public Object invoke(Object engine, Object event) {
        invoke((CaptureEngine) engine, (CaptureEvent) event);
        return UnitValue.INSTANCE;
    }

    public final void invoke(CaptureEngine captureEngine, CaptureEvent captureEvent) {
        // getClass() throws NullPointerException on null, so both arguments are checked before
        // dispatch.
        captureEngine.getClass();
        captureEvent.getClass();
        StateStore store = (StateStore) this.receiver;
        // Audio data goes to the data sink through MainThreadExecutor, and status events are
        // posted to the store's handler. Any other event type throws NoBranchMatchedException.
        if (captureEvent instanceof CaptureDataEvent) {
            AudioDataSink sink = store.dataSink;
            byte[] data = ((CaptureDataEvent) captureEvent).data;
            sink.getClass();
            data.getClass();
            MainThreadExecutor.run(new DispatchTask(5, sink, data));
        } else if (captureEvent instanceof CaptureStatusEvent) {
            // The store's Handler runs the runnable later on its looper's thread, after this call
            // has returned.
            store.handler.post(new EngineEventRunnable(store, captureEngine, (CaptureStatusEvent) captureEvent, 5));
        } else {
            store.getClass();
            throw new NoBranchMatchedException();
        }
    }
}
