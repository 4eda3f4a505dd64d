package unnamed;

import com.google.firebase.auth.FirebaseAuth;

/** Keeps the tokens an auth task got on its user and makes that user the current one of auth. */
public final class ForceRefreshListener implements TokenListener, ResultSink {
    public final FirebaseAuth auth;

    public ForceRefreshListener(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onToken(TokenResponse tokens, AuthUser user) {
        user.idToken = tokens.idToken;
        user.refreshToken = tokens.refreshToken;
        user.expiresIn = tokens.expiresIn;
        success(user);
    }

    @Override
    public void deliver(Object tokens, AuthUser user) {
        onToken((TokenResponse) tokens, user);
    }

    @Override
    public void success(Object user) {
        auth.n((AuthUser) user);
    }

    /** A failed task leaves the current user as it is. */
    @Override
    public void error(String code, String message, Object details) {
    }
}
