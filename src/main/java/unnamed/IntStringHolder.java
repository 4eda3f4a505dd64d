package unnamed;

/** A parcelled status code and message. */
public final class IntStringHolder {
    public final int statusCode;
    public final String message;

    public IntStringHolder(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
