package unnamed;

import java.io.IOException;

/** Writes the fields of a value to an ObjectEncoderContext. */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
