package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteBridge;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

/**
 * Base of the generated protobuf-lite messages (also named LiteMessage and MessageBase), on the
 * served runtime's GeneratedMessageLite. A message answers dynamicMethod(ordinal + 1) for each
 * MethodToInvoke; the MessageInfo it builds is handed to the runtime as its raw message info.
 */
public abstract class GeneratedMessageBase extends GeneratedMessageLite<GeneratedMessageBase, MessageBuilderBase> implements ProtoSchema, AbstractProtoMessage {
    public abstract Object dynamicMethod(int method);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1);
        if (result instanceof MessageInfo) {
            MessageInfo info = (MessageInfo) result;
            return newMessageInfo((MessageLite) info.defaultInstance, info.info, info.objects);
        }
        return result;
    }

    public final Object callMethod(MethodToInvoke method) {
        return dynamicMethod(method);
    }

    /** Whether this instance may still be changed. */
    public final boolean isMutableInstance() {
        return LiteBridge.isMutable(this);
    }

    /** Marks this instance immutable. */
    public final void markInstanceImmutable() {
        LiteBridge.markImmutable(this);
    }

    /** A new mutable instance of this message type. */
    public final GeneratedMessageBase newMutableInstanceOfType() {
        return (GeneratedMessageBase) dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
    }

    public static boolean isFullyInitialized(GeneratedMessageBase message, boolean memoize) {
        return isInitialized(message, memoize);
    }

    public static void registerDefault(Class type, GeneratedMessageBase defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    public static GeneratedMessageBase parseMessage(GeneratedMessageBase defaultInstance, ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, registry);
    }

    public static GeneratedMessageBase parse(GeneratedMessageBase defaultInstance, ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data, registry);
    }

    public static GeneratedMessageBase parsePartialFrom(GeneratedMessageBase defaultInstance, ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return (GeneratedMessageBase) defaultInstance.getParserForType().parsePartialFrom(data, registry);
    }
}
