package unnamed;

/** A backend operation for one app; user is the one signed in when it was made, if any. */
public abstract class AuthOperation {
    public AppInfo app;
    /** Told of the user the operation signed in, with its tokens. */
    public ForceRefreshListener internalCallback;
    public AuthUser user;

    public final void setApp(AppInfo app) {
        this.app = app;
    }
}
