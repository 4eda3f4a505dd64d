/*
 * Parses protobuf-lite messages of one type. The AbstractParser parse methods route into
 * parsePartialFrom, which hands the stream and registry to LiteBridge along with the stored
 * default instance.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.AbstractParser;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** Parses messages of the type of the default instance it is given. */
public class DefaultParser extends AbstractParser implements MessageParser, ProtoParser {
    /**
     * Fixes the message type that every parse produces; it is set once and shared by all calls.
     */
    private final GeneratedMessageBase defaultInstance;

    public DefaultParser(GeneratedMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return LiteBridge.parsePartialFrom(defaultInstance, input, registry);
    }
}
