package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.util.Fnv;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Base of the bean readers: the class, its creator and field readers, and the steps they share.
 * It registers itself with the provider under the hash of its type name, so a type key can find it.
 */
public abstract class BaseObjectReader implements ObjectReader {
    public final Class objectClass;
    public final long features;
    public final Supplier creator;
    public final Function buildFunction;
    public final FieldReader[] fieldReaders;
    public final boolean serializable;
    public final AfterReadHook afterReadHook;
    public final long typeNameHash;
    public FieldReader extraFieldReader;
    public boolean hasDefaultValue;

    protected BaseObjectReader(Class objectClass, String typeKey, String typeName, long features, AfterReadHook afterReadHook,
                               Supplier creator, Function buildFunction, FieldReader[] fieldReaders) {
        this.objectClass = objectClass;
        this.features = features;
        this.afterReadHook = afterReadHook;
        this.creator = creator;
        this.buildFunction = buildFunction;
        this.fieldReaders = fieldReaders;
        this.serializable = Serializable.class.isAssignableFrom(objectClass);
        this.typeNameHash = Fnv.hashCode64(typeName != null ? typeName : objectClass.getName());
        ObjectReaderProvider.DEFAULT.register(typeNameHash, this);
    }

    @Override
    public Class getObjectClass() {
        return objectClass;
    }

    public abstract FieldReader getFieldReader(long fieldNameHash);

    public abstract FieldReader getFieldReaderLCase(long fieldNameHashLCase);

    public void applyDefaults(Object object) {
        for (FieldReader fieldReader : fieldReaders) {
            fieldReader.acceptDefaultValue(object);
        }
    }

    /** The reader of the type named before a binary object, or null. */
    public ObjectReader checkAutoType(JSONReader jsonReader, Class expectClass, long features) {
        return jsonReader.checkAutoType(expectClass, 0L, features);
    }

    /** A field that no reader takes: its value is skipped (no field reader here is unwrapped). */
    public void processExtra(JSONReader jsonReader, Object object) {
        jsonReader.skipValue();
    }

    /** An array where an object was expected: with smart match, one item is the object, none is null. */
    public Object processObjectInputSingleItemArray(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        String info = jsonReader.info("expect {, but [, class " + objectClass.getName());
        if ((features & FeatureFlag.SupportSmartMatch.mask) != 0 && jsonReader.nextIfMatch('[')) {
            if (jsonReader.nextIfMatch(']')) {
                return null;
            }
            Object object = readObject(jsonReader, fieldType, fieldName, features);
            if (jsonReader.nextIfMatch(']')) {
                return object;
            }
        }
        throw new JSONException(info);
    }
}
