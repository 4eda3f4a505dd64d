package unnamed;

/**
 * Called by a recorder once it has stopped, with its own stop error or null; kind 1 then ends the
 * session on the main thread (StopCallbackAction).
 */
public final class StateChangeTask implements Callback {
    public final AudioRouteController controller;
    public final RecordingSession session;
    public final Action onFinish;
    public final Throwable error;
    public final int kind;

    public StateChangeTask(AudioRouteController controller, RecordingSession session, Action onFinish, Throwable error, int kind) {
        this.controller = controller;
        this.session = session;
        this.onFinish = onFinish;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ownError) {
        MainThreadExecutor.run(new StopCallbackAction(this.controller, this.session, this.error, this.onFinish, (Throwable) ownError));
        return UnitValue.INSTANCE;
    }
}
