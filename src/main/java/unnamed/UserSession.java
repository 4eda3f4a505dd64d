package unnamed;

/** The signed-in user of one app, kept by AuthSessionCache. */
public final class UserSession {
    public final AuthUser user;

    public UserSession(AuthUser user) {
        this.user = user;
    }
}
