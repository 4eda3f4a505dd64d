/*
 * Builds a List from varargs: an array-backed view when arguments are given, EmptyList.INSTANCE
 * when there are none.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class VarargsLists extends BaseSupport {
    public static List listOf(Object... objects) {
        if (objects.length > 0) {
            // Arrays.asList writes through to the passed array and rejects add and remove.
            return Arrays.asList(objects);
        }
        return EmptyList.INSTANCE;
    }
}
