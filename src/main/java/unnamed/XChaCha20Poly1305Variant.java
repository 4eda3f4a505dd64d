package unnamed;

/** Key variants: q TINK, r CRUNCHY, s NO_PREFIX. */
public enum r6 {
    q, r, s
}
