/*
 * A ContextMapBuilder built from a SnapshotBuilder that adds nothing beyond its constructor.
 */
package unnamed;

public final class MutableContext extends ContextMapBuilder {
    public MutableContext(SnapshotBuilder builder) {
        super(builder);
    }
}
