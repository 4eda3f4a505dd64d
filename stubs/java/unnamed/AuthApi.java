// Stands in for the Firebase Auth backend (not reachable): users, their tokens, and the second
// factors awaited by pending sign-ins, kept in memory.
package unnamed;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class AuthApi {
    /** Refresh token to uid. */
    static final Map<String, String> refreshTokens = new HashMap<>();
    /** Pending credential of a sign-in awaiting its second factor, to uid. */
    static final Map<String, String> pendingSignIns = new HashMap<>();
    /** Second-factor session to the code it expects (SMS code or one-time password). */
    static final Map<String, String> expectedCodes = new HashMap<>();

    /** A custom token is a JWT whose payload names the user in its "uid" claim. */
    public static synchronized AuthUser signInWithCustomToken(String appName, String customToken, String tenantId) throws Exception {
        String[] parts = customToken.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("INVALID_CUSTOM_TOKEN");
        }
        JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE)));
        return issueTokens(new AuthUser(appName, claims.getString("uid")));
    }

    public static synchronized void refresh(AuthUser user) throws TokenRefreshException {
        if (user.refreshToken == null || !user.uid.equals(refreshTokens.get(user.refreshToken))) {
            throw new TokenRefreshException();
        }
        user.idToken = UUID.randomUUID().toString();
    }

    public static synchronized AuthUser finalizeMfaSignIn(String appName, String pendingCredential, FactorAssertion assertion, String tenantId) {
        String uid = pendingSignIns.get(pendingCredential);
        if (uid == null) {
            throw new IllegalArgumentException("INVALID_PENDING_TOKEN");
        }
        String session;
        String code;
        if (assertion instanceof PhoneAssertionImpl) {
            session = ((PhoneAssertionImpl) assertion).info.sessionInfo;
            code = ((PhoneAssertionImpl) assertion).info.verificationCode;
        } else {
            session = ((TotpAssertion) assertion).sessionInfo;
            code = ((TotpAssertion) assertion).otp;
        }
        if (code == null || !code.equals(expectedCodes.get(session))) {
            throw new IllegalArgumentException("INVALID_CODE");
        }
        pendingSignIns.remove(pendingCredential);
        expectedCodes.remove(session);
        return issueTokens(new AuthUser(appName, uid));
    }

    private static AuthUser issueTokens(AuthUser user) {
        user.idToken = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(user.refreshToken, user.uid);
        return user;
    }
}
