package unnamed;

/**
 * States of a collection video recording. A new recording may start only from a terminal state.
 */
public enum RecordingState2 {
    INVALID(true),
    READY(false),
    AWAITING_FRAMES(false),
    AWAITING_COMPLETION(false),
    IN_COMPLETION(false),
    COMPLETED(true),
    AT_FAULT(true);

    public final boolean isTerminalState;

    RecordingState2(boolean isTerminalState) {
        this.isTerminalState = isTerminalState;
    }
}
