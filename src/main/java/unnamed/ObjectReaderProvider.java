package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The object readers by the hash of their type name; each bean reader registers itself. */
public final class ObjectReaderProvider {
    public static final ObjectReaderProvider DEFAULT = new ObjectReaderProvider();

    private final Map<Long, ObjectReader> readers = new ConcurrentHashMap<>();

    void register(long typeNameHash, ObjectReader reader) {
        readers.putIfAbsent(typeNameHash, reader);
    }

    public ObjectReader getObjectReader(long typeNameHash) {
        return readers.get(typeNameHash);
    }
}
