package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    private Maps() {
    }

    /** A map of the pairs in their order; a later pair replaces an earlier one of the same key. */
    public static Map mapOf(EventPair... pairs) {
        Map map = new LinkedHashMap(pairs.length);
        for (EventPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
