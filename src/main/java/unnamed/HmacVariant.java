package unnamed;

/** How an HMAC key prefixes its tags (tink's HmacParameters.Variant). */
public enum HmacVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
