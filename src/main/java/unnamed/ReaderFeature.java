package unnamed;

/** Features of the JSON reader that its switch table names. */
public enum ReaderFeature {
    SupportArrayToBean,
    SupportAutoType,
    ErrorOnEnumNotMatch,
    SupportNonPublicField
}
