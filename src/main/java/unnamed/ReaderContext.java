package unnamed;

import com.alibaba.fastjson2.util.Fnv;

import java.time.ZoneId;

/** A reader's settings: features, zone and the provider of the readers by type. */
public final class ReaderContext {
    public final long features;
    public final ObjectReaderProvider provider = ObjectReaderProvider.DEFAULT;
    private final ZoneId zoneId;

    public ReaderContext(com.alibaba.fastjson2.JSONReader.Context context) {
        this.features = context.getFeatures();
        this.zoneId = context.getZoneId();
    }

    public ZoneId getZoneId() {
        return zoneId;
    }

    /** The reader of the type named typeName, if its class is expectClass or under it. */
    public ObjectReader getObjectReaderAutoType(Class expectClass, String typeName) {
        ObjectReader reader = provider.getObjectReader(Fnv.hashCode64(typeName));
        return reader != null && expectClass.isAssignableFrom(reader.getObjectClass()) ? reader : null;
    }
}
