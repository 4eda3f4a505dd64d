package unnamed;

/** Schedules a stored event for upload: attempt number and whether to force it. */
public interface EventRecorder {
    void record(LogEvent event, int attempt, boolean force);
}
