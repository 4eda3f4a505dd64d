package unnamed;

/** How a schema reaches repeated fields: one of the runtime's parts, handed to FieldSchema. */
public final class RepeatedFieldAccess {
    public final Object impl;

    public RepeatedFieldAccess(Object impl) {
        this.impl = impl;
    }
}
