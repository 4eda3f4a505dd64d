package unnamed;

/** An int set from inside a lambda. */
public final class IntHolder {
    public int element;
}
