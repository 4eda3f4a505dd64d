package unnamed;

import java.io.IOException;

/** Receives the fields of an encoded value. */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
