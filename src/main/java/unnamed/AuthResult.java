package unnamed;

/** The result of a sign-in: the signed-in user. */
public final class AuthResult extends AuthResultData {
    public AuthResult(AuthUser user) {
        super(user, null, null);
    }
}
