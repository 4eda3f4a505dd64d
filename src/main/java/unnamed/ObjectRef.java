package unnamed;

/**
 * A mutable box for one value shared between a block and its caller.
 */
public final class ObjectRef {
    public Object element;
}
