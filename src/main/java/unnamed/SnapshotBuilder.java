package unnamed;

/** Builds a context snapshot. */
public class SnapshotBuilder {
}
