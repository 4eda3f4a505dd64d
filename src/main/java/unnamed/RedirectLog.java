package unnamed;

import android.util.Log;

/** Reports a failed step: warn and fail log it, illegalState throws. */
public final class RedirectLog {
    private static final String TAG = "RedirectLog";

    private RedirectLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
