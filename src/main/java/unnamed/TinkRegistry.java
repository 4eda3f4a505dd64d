package unnamed;

/** The key-type registry. Its tables are the static fields of the key types' registries, so nothing is left to load. */
public final class TinkRegistry {
    public static void ensureInitialized() {
    }
}
