package unnamed;

/** An error as sent back over a channel: code, message and details. */
public final class ErrorHolder extends RuntimeException {
    public final String code;
    public final Object details;

    public ErrorHolder(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
