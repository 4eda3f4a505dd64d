/*
 * Character predicate that is true only when the tested char equals the stored one exactly, with
 * no case folding.
 */
package unnamed;

/** Matches one character. */
public final class SingleCharMatcher implements CharPredicate {
    public final char c;

    public SingleCharMatcher(char c) {
        this.c = c;
    }

    @Override
    public boolean matches(char other) {
        return other == c;
    }
}
