package unnamed;

/** The operators of a path filter. */
public enum CompareOp {
    EQ, NE, GT, GE, LT, LE
}
