package unnamed;

/**
 * A recording's state, sent on the state stream as its id.
 */
public enum RecordingState {
    PAUSE(0), RECORD(1), STOP(2);

    public final int id;

    RecordingState(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
