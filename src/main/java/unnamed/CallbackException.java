package unnamed;

/** A failure handed to a coroutine callback. */
public class CallbackException extends RuntimeException {
    public CallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
