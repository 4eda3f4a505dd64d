package unnamed;

/** A failure handed to a coroutine callback. */
public class md0 extends RuntimeException {
    public md0(String message, Throwable cause) {
        super(message, cause);
    }
}
