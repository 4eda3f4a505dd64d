package unnamed;

import java.util.Map;

/** A registry seen through its two maps. */
public final class RegistryView extends PrimitiveRegistry {
    public RegistryView(Map forward, Map reverse) {
        super(forward, reverse);
    }
}
