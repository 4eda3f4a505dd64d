/*
 * Serializes one object property into a JsonWriter. write asks getFieldValue for the value, skips
 * a null, writes the name and colon through writePrefix, then hands the value to an ObjectWriter
 * chosen by the value's runtime class. The shorter constructor forwards with no item class. The
 * field, when given, is made accessible at construction so subclasses can read it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.time.ZonedDateTime;

/**
 * Writes one property of an object as "name":value. A subclass gets the value (getFieldValue).
 */
public abstract class PropertyWriter {
    public final String name;
    public final long features;
    public final Type fieldType;
    public final Class fieldClass;
    public final Type itemType;
    public final Field field;
    public final Method method;

    public PropertyWriter(String name, int ordinal, long features, String format, String label, Type fieldType, Class fieldClass, Field field, Method method) {
        // The argument order differs between the two constructors: fieldType moves ahead of
        // ordinal, and itemClass is passed as null, so itemType stays null.
        this(name, fieldType, ordinal, features, format, label, fieldClass, null, field, method);
    }

    public PropertyWriter(String name, Type fieldType, int ordinal, long features, String format, String label, Class fieldClass, Class itemClass, Field field, Method method) {
        this.name = name;
        this.features = features;
        this.fieldType = fieldType;
        this.fieldClass = fieldClass;
        this.itemType = itemClass;
        this.field = field;
        this.method = method;
        if (field != null) {
            // Lets a subclass read a non-public field. setAccessible can throw if the runtime does
            // not open that field.
            field.setAccessible(true);
        }
    }

    public abstract Object getFieldValue(Object object);

    /** Writes the property of object; a null value is left out. Returns whether it was written. */
    public boolean write(JsonWriter writer, Object object) {
        if (getFieldValue(object) == null) {
            return false;
        }
        writePrefix(writer);
        // writeValue calls getFieldValue again, so the getter or field is read twice for each
        // written property.
        writeValue(writer, object);
        return true;
    }

    /** Writes the value alone. */
    public void writeValue(JsonWriter writer, Object object) {
        Object value = getFieldValue(object);
        if (value == null) {
            writer.writeNull();
        } else {
            // The writer is picked from value.getClass(), not fieldClass, so a subtype value is
            // written by its own class's writer.
            objectWriterFor(writer, value.getClass()).write(writer, value);
        }
    }

    public void writeIntField(JsonWriter writer, int value) {
        writePrefix(writer);
        writer.writeInt(value);
    }

    public void writePrefix(JsonWriter writer) {
        writer.raw.writeName(name);
        writer.raw.writeColon();
    }

    /** The writer of values of valueClass: the codecs here, else fastjson2's. */
    public ObjectWriter objectWriterFor(JsonWriter writer, Class valueClass) {
        // Matches exact classes only. Every other class falls back to the lambda below, which
        // calls writeAny and ignores the field name, type and features passed to it.
        if (valueClass == float[].class) {
            return FloatArrayCodec.INSTANCE;
        }
        if (valueClass == ZonedDateTime.class) {
            return ZonedDateTimeAdapter.INSTANCE;
        }
        return (jsonWriter, object, fieldName, type, features) -> jsonWriter.raw.writeAny(object);
    }
}
