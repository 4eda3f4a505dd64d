/*
 * Holds protobuf runtime pieces obtained once from LiteBridge at class load: the generated-message
 * class, and unknown-field handlers built from LiteBridge.unknownFields with true and with false.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** The full runtime's message class (null here) and the unknown-field handlers. */
public final class SchemaSupport {
    public static final Class generatedMessageClass = LiteBridge.generatedMessageClass();
    public static final UnknownFieldHandler liteUnknownFields = new UnknownFieldHandler(LiteBridge.unknownFields(true));
    public static final UnknownFieldHandler proto2UnknownFields = new UnknownFieldHandler(LiteBridge.unknownFields(false));
    /**
     * Proto3 reuses the proto2 handler instance rather than wrapping a third one.
     */
    public static final UnknownFieldHandler proto3UnknownFields = proto2UnknownFields;
}
