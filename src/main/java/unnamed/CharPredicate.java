package unnamed;

/** Tells which characters separate the pieces of a split. */
public interface CharPredicate {
    boolean matches(char c);
}
