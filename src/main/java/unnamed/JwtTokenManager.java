package unnamed;

/** A backend operation for one app; user is the one signed in when it was made, if any. */
public abstract class JwtTokenManager {
    public AppInfo app;
    public ForceRefreshListener internalCallback;
    public AuthUser user;

    public final void setApp(AppInfo app) {
        this.app = app;
    }

    /** Calls the backend and returns the signed-in user. */
    public abstract AuthUser call() throws Exception;
}
