package unnamed;

/** A key-format converter; kind picks which one. */
public final class d52 {
    public final int kind;

    public d52(int kind) {
        this.kind = kind;
    }
}
