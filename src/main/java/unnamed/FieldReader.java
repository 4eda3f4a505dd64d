package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.util.Fnv;

import java.lang.reflect.Field;

/** Reads one field of a bean: its value is read as the field's type and set on the object. */
public class FieldReader {
    public final String fieldName;
    public final Field field;
    public final Object defaultValue;
    public final long fieldNameHash;
    public final long fieldNameHashLCase;

    public FieldReader(String fieldName, Field field, Object defaultValue) {
        this.fieldName = fieldName;
        this.field = field;
        this.defaultValue = defaultValue;
        this.fieldNameHash = Fnv.hashCode64(fieldName);
        this.fieldNameHashLCase = Fnv.hashCode64LCase(fieldName);
        field.setAccessible(true);
    }

    /** Whether unknown entries go into this field; a field read by name never takes them. */
    public boolean isUnwrapped() {
        return false;
    }

    public void readFieldValue(JSONReader jsonReader, Object object) {
        set(object, jsonReader.raw.read(field.getGenericType()));
    }

    public void acceptDefaultValue(Object object) {
        if (defaultValue != null) {
            set(object, defaultValue);
        }
    }

    private void set(Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }
}
