package unnamed;

/** Sign-in scope options of a kind. */
public final class ScopeOptions {
    public final int kind;

    public ScopeOptions(int kind) {
        this.kind = kind;
    }
}
