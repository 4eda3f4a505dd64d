package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Phone credentials of completed verifications by the hash Dart knows them by. */
public final class SmsTokenCache {
    public static final Map<Integer, AuthState> tokens = new HashMap<>();
}
