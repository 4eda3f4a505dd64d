package unnamed;

/** Serializes keys of one class with the given converter. */
public final class wa3 {
    public final Class keyClass;
    public final x72 converter;

    public wa3(Class keyClass, x72 converter) {
        this.keyClass = keyClass;
        this.converter = converter;
    }
}
