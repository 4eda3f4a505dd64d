/*
 * Helpers that throw the named unchecked exception with a message, or log a warning or an error
 * under the tag Logger3.
 */
package unnamed;

import android.util.Log;

/** Log and throw helpers. */
public final class Logger3 {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void nullArgument(String message) {
        throw new NullPointerException(message);
    }

    public static void warn(String message) {
        Log.w("Logger3", message);
    }

    public static void error(String message) {
        Log.e("Logger3", message);
    }
}
