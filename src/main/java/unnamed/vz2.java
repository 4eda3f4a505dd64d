package unnamed;

/** Output prefix types of a stored key: c TINK, d LEGACY, e RAW, f CRUNCHY. */
public enum vz2 {
    c, d, e, f
}
