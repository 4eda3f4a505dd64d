/*
 * Completes a DeferredResult with a value; returns true only if this call completed it first.
 */
package unnamed;

/** Completes deferred results. */
public final class DeferredUtils {
    public static boolean complete(Object value, DeferredResult deferred) {
        return deferred.complete(value);
    }
}
