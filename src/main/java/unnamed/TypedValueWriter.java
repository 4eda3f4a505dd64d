/*
 * Routes the two ObjectWriter entry points to subclass methods: the plain write goes to
 * writeFloatArray and the JSONB write goes to writeFloatArrayWithType, with every argument passed
 * unchanged.
 */
package unnamed;

import java.lang.reflect.Type;

/** A writer whose JSONB write may name the value's type first. */
public abstract class TypedValueWriter implements ObjectWriter {
    public abstract void writeFloatArray(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features);

    public abstract void writeFloatArrayWithType(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features);

    /**
     * Text JSON output never takes the typed path; only writeJSONB does.
     */
    @Override
    public void write(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        writeFloatArray(jsonWriter, object, fieldName, fieldType, features);
    }

    @Override
    public void writeJSONB(JsonWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        writeFloatArrayWithType(jsonWriter, object, fieldName, fieldType, features);
    }
}
