package unnamed;

/** The state of a job that was cancelled while its coroutine still runs. */
public final class FinishingState {
    public final Throwable cause;

    public FinishingState(Throwable cause) {
        this.cause = cause;
    }

    public boolean isCancelling() {
        return cause != null;
    }
}
