package unnamed;

/** The end state of a job that failed or was cancelled. */
public final class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
