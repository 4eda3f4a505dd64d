package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user of one app: uid, profile and the tokens the backend issued for it. The user is
 * its own account (tokens) and info (profile).
 */
public class AuthUser {
    public final String appName;
    public final String uid;
    public final AuthUser account = this;
    public final AuthUser info = this;
    public String idToken;
    public String refreshToken;
    /** Seconds the ID token is valid for from when it was issued. */
    public long expiresIn;
    public String email;
    /** Linked sign-in providers, e.g. "password". */
    public List<String> providers = new ArrayList<>();

    public AuthUser(String appName, String uid) {
        this.appName = appName;
        this.uid = uid;
    }

    /** The ID token. */
    public String token() {
        return idToken;
    }
}
