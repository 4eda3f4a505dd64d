package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** Builder of a protobuf-lite message, starting from its default instance. */
public abstract class MessageBuilderBase extends GeneratedMessageLite.Builder<GeneratedMessageBase, MessageBuilderBase> {
    public MessageBuilderBase(GeneratedMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
