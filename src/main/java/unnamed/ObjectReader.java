/*
 * Reads one value of a class from a JSONReader. The JSONB read falls back to the text read unless
 * a reader overrides it, and the array-mapping read fails with a JSONException that names the
 * class.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.util.Fnv;

import java.lang.reflect.Type;

/** Reads one value of its class from a reader. */
public interface ObjectReader {
    long HASH_TYPE = Fnv.hashCode64("@type");

    Class getObjectClass();

    Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features);

    default Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        return readObject(jsonReader, fieldType, fieldName, features);
    }

    default Object readArrayMappingJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        throw new JSONException(jsonReader.info("array mapping not support : " + getObjectClass()));
    }
}
