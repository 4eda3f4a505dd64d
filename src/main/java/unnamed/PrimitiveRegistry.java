package unnamed;

import java.util.Map;

/** A built registry: forward maps each key (a PrimitiveConstructorKey, or an enum) to its entry, reverse maps back. */
public class PrimitiveRegistry {
    public final Map forward;
    public final Map reverse;

    public PrimitiveRegistry(Map forward, Map reverse) {
        this.forward = forward;
        this.reverse = reverse;
    }
}
