package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Recent items kept in preferences: each item sits in the string set of its group's key, with the
 * item count and the last item under their own keys.
 */
public final class RecentItemsStore {
    public static final RecentItemKey LAST_KEY = new RecentItemKey("last_item");
    public static final RecentItemKey COUNT_KEY = new RecentItemKey("item_count");

    /** The key whose set holds item, or null. */
    public static RecentItemKey findKey(MutablePreferences prefs, String item) {
        for (Map.Entry<RecentItemKey, Object> entry : prefs.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set) entry.getValue()).contains(item)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Takes item out of the set that holds it; the set is copied and replaced. */
    public static void removeKey(MutablePreferences prefs, String item) {
        RecentItemKey key = findKey(prefs, item);
        if (key != null) {
            Set set = new HashSet((Set) prefs.get(key));
            set.remove(item);
            prefs.put(key, set);
        }
    }
}
