package unnamed;

/** The user a sign-in or unlink left signed in. */
public final class SignInResult {
    public final AuthUser user;

    public SignInResult(AuthUser user) {
        this.user = user;
    }
}
