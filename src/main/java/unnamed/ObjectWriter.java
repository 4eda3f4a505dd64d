package unnamed;

import java.lang.reflect.Type;

/** Writes values of one class. The JSONB write (writeJSONB) is the text write unless a writer has its own. */
public interface ObjectWriter {
    void write(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features);

    default void write(JsonWriter jsonWriter, Object object) {
        write(jsonWriter, object, null, null, 0L);
    }

    default void writeJSONB(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        write(jsonWriter, object, fieldName, fieldType, features);
    }
}
