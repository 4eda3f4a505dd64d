package unnamed;

/** Why the billing client failed a call, as logged. */
public enum FailureReason {
    EXECUTE_ASYNC_TIMEOUT
}
