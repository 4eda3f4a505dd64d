/*
 * Wraps a map and passes equality, hashing and text form through to it, so two wrappers are equal
 * exactly when their maps are equal.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {
    /**
     * Shared empty instance. Its map is unmodifiable, so it cannot be filled through entries.
     */
    public static final MapWrapper EMPTY = new MapWrapper(Collections.unmodifiableMap(new HashMap()));
    public final Map entries;

    public MapWrapper(Map entries) {
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MapWrapper)) {
            return false;
        }
        return this.entries.equals(((MapWrapper) obj).entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final String toString() {
        return this.entries.toString();
    }
}
