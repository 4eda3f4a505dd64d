package unnamed;

/** An activity's own result registry. */
public final class ComponentResultRegistry extends ResultRegistry {
}
