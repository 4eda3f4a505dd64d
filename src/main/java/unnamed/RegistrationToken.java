package unnamed;

/** An installation auth token with its lifetime and issue time (seconds). */
public final class RegistrationToken extends TokenResult {
    public final long expiry;
    public final long issued;

    public RegistrationToken(String token, long expiry, long issued) {
        super(token);
        this.expiry = expiry;
        this.issued = issued;
    }
}
