/*
 * Builds a HashMap from pairs; a later pair with the same key replaces the earlier one, and pair
 * order is not kept.
 */
package unnamed;

import java.util.HashMap;

public final class MapUtils {
    private MapUtils() {
    }

    public static HashMap hashMapOf(EventPair... pairs) {
        HashMap map = new HashMap(pairs.length);
        for (EventPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
