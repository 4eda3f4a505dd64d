package unnamed;

/** A token refresh that failed and is to be retried later. */
public final class TokenRefreshException extends Exception {
}
