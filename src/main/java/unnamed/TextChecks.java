/*
 * True only for null or zero-length text; whitespace counts as content.
 */
package unnamed;

public final class TextChecks {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
