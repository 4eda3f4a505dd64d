package unnamed;

/** Keyset validation. */
public final class ic3 {
    /** True when the keyset holds its primary key. */
    public static boolean a(fn2 keyset) {
        return keyset.A().contains(keyset.p());
    }
}
