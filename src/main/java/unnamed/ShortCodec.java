/*
 * Both read paths take an Integer from readInt32, return null when it is null, and otherwise
 * narrow it to Short.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * short
 */
public final class ShortCodec extends BaseArrayReader {
    public static final ShortCodec INSTANCE = new ShortCodec(Short.class);

    static {
        BaseSupport.hash64("S");
    }

    @Override
    public final Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        Integer integer = jsonReader.readInt32();
        if (integer == null) {
            return null;
        }

        // shortValue keeps only the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
        return integer.shortValue();
    }

    @Override
    public final Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        Integer integer = jsonReader.readInt32();
        if (integer == null) {
            return null;
        }

        return integer.shortValue();
    }

    public ShortCodec(Class clazz) {
        super(clazz);
    }
}
