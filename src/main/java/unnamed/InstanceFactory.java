package unnamed;

/** How a schema makes new message instances: one of the runtime's parts, handed to FieldSchema. */
public final class InstanceFactory {
    public final Object impl;

    public InstanceFactory(Object impl) {
        this.impl = impl;
    }
}
