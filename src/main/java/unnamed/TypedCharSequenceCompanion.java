package unnamed;

/** Makes a credential exception of a type. */
public final class TypedCharSequenceCompanion {
    public static CharSequenceBase createFrom(String type, String message) {
        return new TypedCharSequence(type, message);
    }
}
