package unnamed;

/** A signed-in user of one app: uid and the tokens the backend issued for it. */
public class AuthUser {
    public final String appName;
    public final String uid;
    public String idToken;
    public String refreshToken;

    public AuthUser(String appName, String uid) {
        this.appName = appName;
        this.uid = uid;
    }
}
