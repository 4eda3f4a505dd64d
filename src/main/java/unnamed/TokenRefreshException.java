package unnamed;

/** The backend could not be reached; a token refresh that failed so is retried later. */
public final class TokenRefreshException extends AuthEvent {
    public TokenRefreshException(String message) {
        super("ERROR_NETWORK_REQUEST_FAILED", message);
    }
}
