package unnamed;

/** Counts what a transport sends. */
public interface WriterMetrics {
}
