package unnamed;

/** How a stored key prefixes its outputs (tink's proto OutputPrefixType, by the same names). */
public enum KeyOutputPrefix {
    TINK, LEGACY, RAW, CRUNCHY
}
