package unnamed;

/** Splits text into pieces, through the strategy it was built with. */
public interface TextSplitter {
}
