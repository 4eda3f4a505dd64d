package unnamed;

/** A failed Google sign-in call as Dart receives it: its code, message and details. */
public final class FailureException {
    public final FailureCode code;
    public final String message;
    public final Object details;

    public FailureException(FailureCode code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
