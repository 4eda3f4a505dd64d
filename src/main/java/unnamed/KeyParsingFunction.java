package unnamed;

/** A key-format converter; kind picks which one. */
public final class KeyParsingFunction {
    public final int kind;

    public KeyParsingFunction(int kind) {
        this.kind = kind;
    }
}
