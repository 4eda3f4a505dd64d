package unnamed;

/** A key-format converter; kind picks which one. */
public final class ParametersSerializationFunction {
    public final int kind;

    public ParametersSerializationFunction(int kind) {
        this.kind = kind;
    }
}
