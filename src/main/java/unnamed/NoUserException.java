package unnamed;

/** No user is signed in. */
public final class NoUserException extends Exception {
    public NoUserException(String message) {
        super(message);
    }
}
