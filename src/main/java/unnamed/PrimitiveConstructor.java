package unnamed;

import java.util.function.Function;

/** Makes primitives of primitiveType from keys of keyType with its constructor function. */
public final class PrimitiveConstructor {
    public final Class keyType;
    public final Class primitiveType;
    public final Function constructor;

    public PrimitiveConstructor(Class keyType, Class primitiveType, Function constructor) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
        this.constructor = constructor;
    }
}
