package unnamed;

/**
 * Answers a stop: the recording's output path when the session was not already stopped, else null.
 */
public final class StopCallback implements Action {
    public final Callback callback;
    public final boolean isNotStop;
    public final RecordingSession session;

    public StopCallback(Callback callback, boolean isNotStop, RecordingSession session) {
        this.callback = callback;
        this.isNotStop = isNotStop;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.isNotStop ? this.session.config.path : null);
        return UnitValue.INSTANCE;
    }
}
