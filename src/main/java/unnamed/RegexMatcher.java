package unnamed;

import java.util.regex.Matcher;

/** A regular expression matching over one text. */
public final class RegexMatcher {
    public final Matcher matcher;

    public RegexMatcher(Matcher matcher) {
        this.matcher = matcher;
    }
}
