package unnamed;

import java.util.Arrays;
import java.util.List;

public final class BlockXorUtils {
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }
}
