package unnamed;

/** A user's ID token together with the user. */
public final class UserTokenResult {
    public String token;
    public AuthUser user;
}
