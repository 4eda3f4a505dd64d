package unnamed;

import com.google.crypto.tink.shaded.protobuf.UninitializedMessageException;

/** A message built while required fields are missing. */
public final class t92 extends UninitializedMessageException {
    public t92(GeneratedMessageBase message) {
        super(message);
    }
}
