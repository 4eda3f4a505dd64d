/*
 * Wraps LiteBridge's message-set schema, built from the impl of the unknown-field and extension
 * handlers plus the default instance.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

/** The runtime's schema of a message-set message. */
public final class SetSchema extends LiteBridge {
    public SetSchema(UnknownFieldHandler unknownFields, ExtensionHandler extensions, ProtoSchema defaultInstance) {
        // The cast requires defaultInstance to be a MessageLite; any other ProtoSchema makes
        // construction throw ClassCastException.
        super(LiteBridge.messageSetSchema(unknownFields.impl, extensions.impl, (MessageLite) defaultInstance));
    }
}
