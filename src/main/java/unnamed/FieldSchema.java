/*
 * Builds one message's schema by passing the parts of its MessageInfo and each helper's runtime
 * object to LiteBridge, then wraps the result as a ProtoSchema.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.LiteBridge;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

/** Builds the runtime's field-by-field schema of a message from its MessageInfo. */
public final class FieldSchema {
    public static ProtoSchema build(MessageInfo info, InstanceFactory instances, RepeatedFieldAccess lists,
            UnknownFieldHandler unknownFields, ExtensionHandler extensions, Object maps) {
        // A null extension handler is passed on as null, as when ExtensionSupport.full is null.
        return new LiteBridge(LiteBridge.messageSchema((MessageLite) info.defaultInstance, info.info, info.objects,
                instances.impl, lists.impl, unknownFields.impl, extensions == null ? null : extensions.impl, maps));
    }
}
