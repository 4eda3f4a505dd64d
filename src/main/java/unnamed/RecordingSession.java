package unnamed;

/**
 * One recording: its recorder, config and state, and what the recording context opened for it.
 */
public final class RecordingSession {
    public final AudioRecorder recorder;
    public final RecordConfig config;
    public RecordingState state;
    public Object handle;

    public RecordingSession(AudioRecorder recorder, RecordConfig config) {
        this.recorder = recorder;
        this.config = config;
        this.state = RecordingState.STOP;
    }
}
