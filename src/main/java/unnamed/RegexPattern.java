/*
 * Wraps a java.util.regex Pattern so that callers get RegexMatcher objects and the pattern's own
 * text.
 */
package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression. */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * Each call makes a new matcher over the text.
     */
    public RegexMatcher matcher(CharSequence text) {
        return new RegexMatcher(pattern.matcher(text));
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
