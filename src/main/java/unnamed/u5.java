package unnamed;

/** A named marker object, compared by identity. */
public final class u5 {
    public final String name;
    public final int kind;

    public u5(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
