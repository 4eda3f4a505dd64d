package unnamed;

/** A running insets animation; a is its progress. */
public final class uf2 {
    public final tf2 a;

    public uf2(tf2 a) {
        this.a = a;
    }
}
