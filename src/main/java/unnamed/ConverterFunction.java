package unnamed;

/** A key-format converter; kind picks which one. */
public final class x72 {
    public final int kind;

    public x72(int kind) {
        this.kind = kind;
    }
}
