package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.LiteBridge;

/** Finds a message type's MessageInfo: the one its default instance builds. */
public final class MessageInfoLookup {
    public MessageInfo messageInfoFor(Class messageType) {
        GeneratedMessageBase defaultInstance = (GeneratedMessageBase) LiteBridge.defaultInstance(messageType);
        return (MessageInfo) defaultInstance.dynamicMethod(MethodToInvoke.BUILD_MESSAGE_INFO.ordinal() + 1);
    }
}
