/*
 * Writes messages to the Android log under the tag fixed at construction; log and debug both write
 * at debug level, error at error level.
 */
package unnamed;

import android.util.Log;

/** Debug log under a fixed tag. */
public final class DebugLogger {
    public final String tag;

    public DebugLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
