package unnamed;

/** Takes a value for an index. */
public interface IndexedSink {
    void accept(int index, Object value);
}
