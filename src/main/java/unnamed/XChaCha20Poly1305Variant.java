package unnamed;

/** Key variants: q TINK, r CRUNCHY, s NO_PREFIX. */
public enum XChaCha20Poly1305Variant {
    q, r, s
}
