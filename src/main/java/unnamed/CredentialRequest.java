package unnamed;

/** The pending credential of a sign-in awaiting its second factor. */
public final class CredentialRequest {
    public String uid;
}
