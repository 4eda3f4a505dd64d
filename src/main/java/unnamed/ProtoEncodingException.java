package unnamed;

import java.io.IOException;

/** A message could not be written, e.g. the buffer ran out of space. */
public final class ProtoEncodingException extends IOException {
    public ProtoEncodingException(String message) {
        super(message);
    }
}
