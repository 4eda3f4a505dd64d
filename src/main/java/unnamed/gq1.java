package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** SchemaRegistry under its other name: c is the registry, a(type) the schema of a message type. */
public final class gq1 {
    public static final gq1 c = new gq1();

    public LiteBridge a(Class messageType) {
        return (LiteBridge) SchemaRegistry.INSTANCE.schemaFor(messageType);
    }
}
