/*
 * Two helpers that always throw: an IllegalArgumentException or an IndexOutOfBoundsException, each
 * carrying the given message.
 */
package unnamed;

/** Argument checks that throw. */
public final class Preconditions {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
