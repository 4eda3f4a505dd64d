/*
 * A value key that pairs a key class with a primitive class, for use in hash maps. Equality and
 * the hash both use the two classes, and toString gives a readable pair for messages.
 */
package unnamed;

import java.util.Objects;

/** The key under which a primitive constructor is registered: its key type and primitive type. */
public final class PrimitiveConstructorKey {
    public final Class keyType;
    public final Class primitiveType;

    public PrimitiveConstructorKey(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrimitiveConstructorKey && ((PrimitiveConstructorKey) o).keyType.equals(keyType)
                && ((PrimitiveConstructorKey) o).primitiveType.equals(primitiveType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyType, primitiveType);
    }

    @Override
    public String toString() {
        // For example, key type AesCmacPrfKey and primitive type MacCore give "AesCmacPrfKey with
        // primitive type: MacCore".
        return keyType.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
