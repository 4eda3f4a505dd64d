package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

/** Splits at every match of a pattern, keeping empty pieces. */
public final class PatternSplitStrategy implements SplitStrategy {
    public RegexPattern pattern;

    @Override
    public Iterator split(TextSplitter splitter, CharSequence text) {
        Matcher matcher = pattern.matcher(text).matcher;
        return new SplitIterator() {
            /** Start of the next piece; -1 once the last piece is given. */
            private int offset;

            @Override
            protected Object computeNext() {
                if (offset < 0) {
                    return null;
                }
                int start = offset;
                if (matcher.find(start)) {
                    offset = matcher.end();
                    return text.subSequence(start, matcher.start()).toString();
                }
                offset = -1;
                return text.subSequence(start, text.length()).toString();
            }
        };
    }
}
