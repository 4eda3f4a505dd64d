package unnamed;

/** A value set from inside a collector. */
public final class ValueRef {
    public Object element;
}
