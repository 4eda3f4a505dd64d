/*
 * Thin static wrappers over Gson's internal type utilities.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/** Type helpers, handed on to Gson's. */
public final class TypeUtils {
    /**
     * The canonical form lets equal types compare equal across different Type implementations.
     */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }
}
