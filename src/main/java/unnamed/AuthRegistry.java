/*
 * Gets the FirebaseAuth instance for an app by name, builds one- and two-entry string maps, and
 * records elapsed milliseconds into such a map.
 */
package unnamed;

import java.util.HashMap;

public final class AuthRegistry {
    public static com.google.firebase.auth.FirebaseAuth getAuth(String appName) {
        // This goes through AppInfo.getInstance, so a name not seen before creates a new app entry
        // instead of failing.
        return com.google.firebase.auth.FirebaseAuth.getInstance(AppInfo.getInstance(appName));
    }

    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> mapOfPair(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = mapOf(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Puts the milliseconds since begin into props under key and gives the result code as text. */
    public static String putElapsedTime(long begin, HashMap<String, String> props, String key, int resultCode) {
        // For example, with begin 1000 and a current time of 1250, "250" is stored under key.
        // props is changed in place.
        props.put(key, String.valueOf(System.currentTimeMillis() - begin));
        return String.valueOf(resultCode);
    }
}
