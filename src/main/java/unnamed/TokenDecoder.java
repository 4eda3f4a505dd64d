package unnamed;

/** Backend strings: an empty value counts as absent. */
public final class TokenDecoder {
    public static String decode(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    public static String normalize(String value) {
        return decode(value);
    }
}
