package unnamed;

import java.io.IOException;

/** The input is not a valid message. */
public final class MessageParseException extends IOException {
    public MessageParseException(String message) {
        super(message);
    }
}
