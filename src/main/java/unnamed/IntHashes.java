/*
 * Gives Integer.hashCode(value), which is the value itself.
 */
package unnamed;

public final class IntHashes {
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }
}
