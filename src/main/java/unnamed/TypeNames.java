package unnamed;

import com.alibaba.fastjson2.JSONB;

/** JSONB type names: a name's bytes, and the name of a type byte. */
public final class TypeNames {
    public static byte[] toBytes(String name) {
        return JSONB.toBytes(name);
    }

    public static String typeName(byte type) {
        return JSONB.typeName(type);
    }
}
