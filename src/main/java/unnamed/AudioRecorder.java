package unnamed;

/**
 * Records audio with the RecordConfig it was made for.
 */
public interface AudioRecorder {
    void start() throws Exception;

    /** Stops recording (after a short delay when withDelay), then calls onStopped with its own stop error or null. */
    void stop(boolean withDelay, Callback onStopped);

    /** True when the recording is now paused. */
    boolean pause();

    /** True when the recording goes on again. */
    boolean resume();
}
