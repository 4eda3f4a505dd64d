package unnamed;

/** How an AES-CMAC key prefixes its tags (tink's AesCmacParameters.Variant). */
public enum CmacVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
