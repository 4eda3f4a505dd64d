package unnamed;

/** A context being built, through its snapshot builder. */
public class ContextMapBuilder {
    protected final SnapshotBuilder builder;

    public ContextMapBuilder(SnapshotBuilder builder) {
        this.builder = builder;
    }
}
