package unnamed;

/** How a schema keeps unknown fields: one of the runtime's parts, handed to FieldSchema. */
public final class UnknownFieldHandler {
    public final Object impl;

    public UnknownFieldHandler(Object impl) {
        this.impl = impl;
    }
}
