package unnamed;

/** How an AES-SIV key prefixes its ciphertexts. */
public enum SivVariant {
    TINK, CRUNCHY, NO_PREFIX
}
