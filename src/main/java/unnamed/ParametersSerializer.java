package unnamed;

/** Serializes parameters of one class with the given converter. */
public final class ob3 {
    public final Class parametersClass;
    public final a52 converter;

    public ob3(Class parametersClass, a52 converter) {
        this.parametersClass = parametersClass;
        this.converter = converter;
    }
}
