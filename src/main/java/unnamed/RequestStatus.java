package unnamed;

/** The status of a ProtoRequest: the kind of key material it carries (a proto3 enum). */
public enum RequestStatus {
    UNKNOWN_KEYMATERIAL,
    SYMMETRIC,
    ASYMMETRIC_PRIVATE,
    ASYMMETRIC_PUBLIC,
    REMOTE,
    UNRECOGNIZED;

    /** The constant with this wire number, null for an unknown one. */
    public static RequestStatus forNumber(int number) {
        return number >= 0 && number < UNRECOGNIZED.ordinal() ? values()[number] : null;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            Hashing.throwUnknownEnumValue();
        }
        return ordinal();
    }
}
