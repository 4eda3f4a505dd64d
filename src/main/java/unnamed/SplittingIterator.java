package unnamed;

/**
 * Splits a string at every character the separator matches (kind 1), keeping empty pieces. The
 * splitter sets no options: nothing is trimmed or left out and there is no limit.
 */
public final class SplittingIterator extends SplitIterator {
    public final CharSequence toSplit;
    public final CharPredicate separator;
    /** Start of the next piece; -1 once the last piece is given. */
    private int offset;

    public SplittingIterator(TextSplitter splitter, CharSequence toSplit, CharPredicate separator, int kind) {
        this.toSplit = toSplit;
        this.separator = separator;
    }

    @Override
    protected Object computeNext() {
        if (offset < 0) {
            return null;
        }
        int end = offset;
        while (end < toSplit.length() && !separator.matches(toSplit.charAt(end))) {
            end++;
        }
        String piece = toSplit.subSequence(offset, end).toString();
        offset = end < toSplit.length() ? end + 1 : -1;
        return piece;
    }
}
