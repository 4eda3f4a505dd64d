/*
 * Throws unless called on the main thread; a thread without a looper fails too, since its looper
 * is null.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadCheck {
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main application thread");
        }
    }
}
