package unnamed;

/** Serializes keys of one class with the given converter. */
public final class KeySerializer {
    public final Class keyClass;
    public final ConverterFunction converter;

    public KeySerializer(Class keyClass, ConverterFunction converter) {
        this.keyClass = keyClass;
        this.converter = converter;
    }
}
