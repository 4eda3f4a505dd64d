/*
 * A ContextMap that exposes its snapshot through SnapshotSource and clones itself by copying the
 * map through cloneMap.
 */
package unnamed;

public final class CloneableContext extends ContextMap implements SnapshotSource {
    @Override
    public final ContextSnapshot getSnapshot() {
        return this.snapshot;
    }

    @Override
    public final Object clone() {
        return cloneMap();
    }

    public CloneableContext(ContextSnapshot snapshot) {
        super(snapshot);
    }
}
