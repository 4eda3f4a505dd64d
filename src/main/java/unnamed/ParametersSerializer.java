package unnamed;

/** Serializes parameters of one class with the given converter. */
public final class ParametersSerializer {
    public final Class parametersClass;
    public final ParametersSerializationFunction converter;

    public ParametersSerializer(Class parametersClass, ParametersSerializationFunction converter) {
        this.parametersClass = parametersClass;
        this.converter = converter;
    }
}
