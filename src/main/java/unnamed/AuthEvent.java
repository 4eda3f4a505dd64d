package unnamed;

/** A failure of the auth backend or client, with its error code ("ERROR_..."). */
public class AuthEvent extends Exception {
    public final String code;

    public AuthEvent(String code, String message) {
        super(message);
        this.code = code;
    }
}
