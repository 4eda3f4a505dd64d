// Stands in for the Firebase Installations server: it registers an installation ID and issues it
// an auth token valid for an hour, which the messaging server checks.
package unnamed;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InstallationsServer {
    /** The installation ID each issued token was issued to. */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    public static RegistrationResult register(String fid) {
        String token = UUID.randomUUID().toString();
        ISSUED.put(token, fid);
        return new RegistrationResult(RegistrationStatus.REGISTERED, fid, token, 3600, System.currentTimeMillis() / 1000);
    }

    public static boolean isValid(String fid, String token) {
        return fid.equals(ISSUED.get(token));
    }
}
