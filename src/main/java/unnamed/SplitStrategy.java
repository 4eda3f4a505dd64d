package unnamed;

import java.util.Iterator;

/** Finds the separators of a split. */
public interface SplitStrategy {
    Iterator split(TextSplitter splitter, CharSequence text);
}
