package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. dynamicMethod(i) answers method ordinal i - 1: 4 a new
 * instance, 5 a new builder. Fields the message info does not describe are kept as raw bytes.
 */
public abstract class MessageBase extends AbstractProtoMessage {
    private static final Map<Class, MessageBase> DEFAULTS = new ConcurrentHashMap<>();
    public byte[] unknownFields = new byte[0];

    public abstract Object dynamicMethod(int i);

    public static void registerDefault(Class type, MessageBase defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    public final Object createBuilder() {
        return dynamicMethod(5);
    }

    /** The message info of these messages names no fields, so every field read is kept raw. */
    public static MessageBase parse(MessageBase defaultInstance, InputSource input, ProtoExtensions extensions) throws MessageParseException {
        MessageBase message = (MessageBase) defaultInstance.dynamicMethod(4);
        message.unknownFields = input.bytes.clone();
        return message;
    }
}
