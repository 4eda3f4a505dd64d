package unnamed;

/** A key-format converter; kind picks which one. */
public final class ConverterFunction {
    public final int kind;

    public ConverterFunction(int kind) {
        this.kind = kind;
    }
}
