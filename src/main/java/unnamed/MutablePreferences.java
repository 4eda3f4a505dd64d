/*
 * Holds preference values by RecentItemKey in a HashMap; get returns null for an absent key, and
 * put replaces any earlier value.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Preferences being edited: values by key. */
public final class MutablePreferences {
    private final Map<RecentItemKey, Object> values = new HashMap<>();

    public Object get(RecentItemKey key) {
        return this.values.get(key);
    }

    public void put(RecentItemKey key, Object value) {
        this.values.put(key, value);
    }

    public Map<RecentItemKey, Object> asMap() {
        // A snapshot: later puts do not show in it, and it cannot be changed.
        return Collections.unmodifiableMap(new HashMap<>(this.values));
    }
}
