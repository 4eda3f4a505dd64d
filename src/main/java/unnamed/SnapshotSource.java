package unnamed;

/** Gives its context snapshot. */
public interface SnapshotSource {
    ContextSnapshot getSnapshot();
}
