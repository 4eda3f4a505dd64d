package unnamed;

/** How a schema reads and writes extensions: one of the runtime's parts, handed to FieldSchema. */
public final class ExtensionHandler {
    public final Object impl;

    public ExtensionHandler(Object impl) {
        this.impl = impl;
    }
}
