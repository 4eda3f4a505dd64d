/*
 * True for null, empty, or text that trim reduces to nothing.
 */
package unnamed;

public final class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
