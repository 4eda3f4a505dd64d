package unnamed;

/** A phone-verification failure reported to an AuthLogger. */
public class AuthEvent extends Exception {
    public AuthEvent() {
    }

    public AuthEvent(String message) {
        super(message);
    }
}
