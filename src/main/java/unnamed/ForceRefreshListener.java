package unnamed;

import com.google.firebase.auth.FirebaseAuth;

/** Makes the user an operation signed in the current user of its auth instance. */
public final class ForceRefreshListener {
    public final FirebaseAuth auth;

    public ForceRefreshListener(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(AuthUser user) {
        auth.n(user);
    }
}
