package unnamed;

/** Serializes parameters of one class with the given converter. */
public final class ParamsSerializer {
    public final Class parametersClass;
    public final SivProtoConverter converter;

    public ParamsSerializer(Class parametersClass, SivProtoConverter converter) {
        this.parametersClass = parametersClass;
        this.converter = converter;
    }
}
