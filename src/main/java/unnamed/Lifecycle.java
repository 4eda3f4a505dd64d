package unnamed;

/** A plugin part that follows the host activity's lifecycle. */
public interface Lifecycle {
}
