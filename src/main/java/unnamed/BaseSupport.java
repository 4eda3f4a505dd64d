package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Shared helpers. */
public class BaseSupport {
    /** The 64-bit FNV-1a hash of a name, as fastjson2 hashes names. */
    public static long hash64(String name) {
        return com.alibaba.fastjson2.util.Fnv.hashCode64(name);
    }

    public static long hashCode64(String name) {
        return hash64(name);
    }

    public static UserDetails parseUser(AuthUser user) {
        return new UserDetails(user.uid);
    }

    /** The stored value of key, or fallback when none is stored. */
    public static Object getOrDefault(MutablePreferences prefs, RecentItemKey key, Object fallback) {
        Object value = prefs.get(key);
        return value != null ? value : fallback;
    }

    public static Map toMap(UserDetails details) {
        Map map = new HashMap();
        map.put("uid", details.uid);
        return map;
    }

    /** A list of the one element. */
    public static java.util.List listOf(Object element) {
        return java.util.Collections.singletonList(element);
    }
}
