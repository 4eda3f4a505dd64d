package unnamed;

/** Serializes keys of one class with the given converter. */
public final class KeyObjectSerializer {
    public final Class keyClass;
    public final SivProtoConverter converter;

    public KeyObjectSerializer(Class keyClass, SivProtoConverter converter) {
        this.keyClass = keyClass;
        this.converter = converter;
    }
}
