package unnamed;

/**
 * Starts a session's recording once its audio route is ready, then answers the start callback:
 * null on success, else the exception.
 */
public final class RecordingStartTask implements Action {
    public final AudioRouteController controller;
    public final RecordingSession session;
    public final StartCallback callback;
    public final int kind;

    public RecordingStartTask(AudioRouteController controller, RecordingSession session, StartCallback callback, int kind) {
        this.controller = controller;
        this.session = session;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            session.handle = this.controller.context.applyConfig(session.config);
            session.recorder.start();
            this.controller.setState(session, RecordingState.RECORD);
            this.callback.invoke(null);
        } catch (Exception e) {
            this.callback.invoke(e);
        }
        return UnitValue.INSTANCE;
    }
}
