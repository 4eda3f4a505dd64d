package unnamed;

import java.util.Map;

/** What PrimitiveRegistryBuilder builds: a registry that maps both ways. */
public final class BidirectionalMap extends PrimitiveRegistry {
    public BidirectionalMap(Map forward, Map reverse) {
        super(forward, reverse);
    }
}
