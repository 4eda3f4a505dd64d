package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A registry of primitives by key. */
public final class PrimitiveMap {
    public final Map<Object, Object> primitives = new HashMap<>();

    public Object get(Object key) {
        return this.primitives.get(key);
    }
}
