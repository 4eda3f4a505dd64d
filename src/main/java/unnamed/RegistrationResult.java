package unnamed;

/** The installation entry: its state, ID (value) and auth token with lifetime and issue time (s). */
public final class RegistrationResult {
    public final RegistrationStatus status;
    public final String value;
    public final String token;
    public final long expiry;
    public final long issued;

    public RegistrationResult(RegistrationStatus status, String value, String token, long expiry, long issued) {
        this.status = status;
        this.value = value;
        this.token = token;
        this.expiry = expiry;
        this.issued = issued;
    }
}
