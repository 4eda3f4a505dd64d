/*
 * Keeps one UserSession per app name and user uid in process-wide static maps, so repeated calls
 * for the same signed-in user return the same object. getSession resolves the app's FirebaseAuth,
 * passes any tenant id to it, and throws NoUserException when no user is signed in.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

public final class AuthSessionCache implements PluginModule, Lifecycle {
    public static final HashMap sessionsByApp = new HashMap<>();
    public static final HashMap usersByApp = new HashMap<>();
    public static final HashMap tokensByApp = new HashMap<>();
    public static final HashMap listenersByApp = new HashMap<>();

    public static UserSession getSession(AuthRequest args) throws NoUserException {
        String appName = args.appName;
        FirebaseAuth auth = AuthRegistry.getAuth(appName);
        String tenantId = args.tenantId;
        if (tenantId != null) {
            auth.g(tenantId);
        }
        AuthUser user = auth.a();
        if (user == null) {
            throw new NoUserException("No user is signed in");
        }
        // The inner uid-to-session map for an app is created on that app's first request.
        Map perApp = (Map) sessionsByApp.get(appName);
        if (perApp == null) {
            perApp = new HashMap<>();
            sessionsByApp.put(appName, perApp);
        }
        String uid = user.info.uid;
        Object session = perApp.get(uid);
        if (session == null) {
            session = new UserSession(user);
            perApp.put(uid, session);
        }
        return (UserSession) session;
    }
}
