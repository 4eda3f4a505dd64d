package unnamed;

/** A key-format converter; kind picks which one. */
public final class a52 {
    public final int kind;

    public a52(int kind) {
        this.kind = kind;
    }
}
