/*
 * Holds a type in canonical form together with its raw class, for subclasses to use.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class GenericTypeHolder {

    public final Type rawType;
    public final Class<?> rawClass;

    public GenericTypeHolder(Type type) {
        // Fails fast with a NullPointerException on a null type before any conversion.
        type.getClass();
        this.rawType = TypeUtils.canonicalize(type);
        this.rawClass = TypeUtils.getRawType(type);
    }
}
