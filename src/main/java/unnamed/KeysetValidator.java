package unnamed;

/** Keyset validation. */
public final class KeysetValidator {
    /** True when the keyset holds its primary key. */
    public static boolean hasPrimaryKey(Keyset keyset) {
        return keyset.keyIds().contains(keyset.primaryKeyId());
    }
}
