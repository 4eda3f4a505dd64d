package unnamed;

import java.lang.reflect.Type;

/** Writes values of one class. The JSONB write (writeJsonb, writeUnformatted) is the text write unless a writer has its own. */
public interface ObjectWriter {
    void write(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features);

    default void write(JsonWriter jsonWriter, Object object) {
        write(jsonWriter, object, null, null, 0L);
    }

    default void writeJsonb(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        writeUnformatted(jsonWriter, object, fieldName, fieldType, features);
    }

    default void writeUnformatted(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        write(jsonWriter, object, fieldName, fieldType, features);
    }
}
