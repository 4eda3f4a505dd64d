package unnamed;

import android.util.Log;

/** Logs a line under the given tag. */
public final class HdLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
