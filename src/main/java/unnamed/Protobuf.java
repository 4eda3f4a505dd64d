package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** SchemaRegistry under its other name: INSTANCE is the registry, schemaFor(type) the schema of a message type. */
public final class Protobuf {
    public static final Protobuf INSTANCE = new Protobuf();

    public LiteBridge schemaFor(Class messageType) {
        return (LiteBridge) SchemaRegistry.INSTANCE.schemaFor(messageType);
    }
}
