package unnamed;

/** Reschedules the stored log events: store holds them, recordingContext schedules each. */
public final class LogWorker {
    public final LogStore store;
    public final EventRecorder recordingContext;

    public LogWorker(LogStore store, EventRecorder recordingContext) {
        this.store = store;
        this.recordingContext = recordingContext;
    }
}
