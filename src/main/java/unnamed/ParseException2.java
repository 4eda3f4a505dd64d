package unnamed;

/** A backend response that could not be parsed. */
public final class ParseException2 extends Exception {
    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
