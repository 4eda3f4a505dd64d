/*
 * Holds a ContextSnapshot; cloneMap makes a shallow Object.clone copy that shares the same
 * snapshot.
 */
package unnamed;

/** A context over a snapshot; cloneMap copies it. */
public class ContextMap implements Cloneable {
    protected final ContextSnapshot snapshot;

    public ContextMap(ContextSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * The class is Cloneable, so the checked exception is rethrown as an AssertionError.
     */
    protected Object cloneMap() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
