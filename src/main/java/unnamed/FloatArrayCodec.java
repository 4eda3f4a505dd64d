/*
 * Writes float arrays through a JsonWriter, first writing the "[F" type name when the writer asks
 * for it. A single shared INSTANCE is exposed for reuse.
 */
package unnamed;

import java.lang.reflect.Type;

public final class FloatArrayCodec extends TypedValueWriter {
    public static final FloatArrayCodec INSTANCE = new FloatArrayCodec();

    /**
     * The type name is held both as bytes and as a 64-bit hash, computed once when the class
     * loads, and writeTypeNameBytes receives both.
     */
    public static final byte[] FLOAT_ARRAY_NAME_BYTES = TypeNames.toBytes("[F");
    public static final long FLOAT_ARRAY_NAME_HASH = BaseSupport.hashCode64("[F");

    @Override
    public final void writeFloatArray(JsonWriter jw, Object object, Object fieldName, Type fieldType, long features) {
        jw.writeFloats((float[]) object);
    }

    @Override
    public final void writeFloatArrayWithType(JsonWriter jw, Object object, Object fieldName, Type fieldType, long features) {
        if (jw.shouldWriteTypeName(object, fieldType)) {
            jw.writeTypeNameBytes(FLOAT_ARRAY_NAME_BYTES, FLOAT_ARRAY_NAME_HASH);
        }
        jw.writeFloats((float[]) object);
    }
}
