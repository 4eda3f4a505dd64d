/*
 * Each instance starts its own background thread at construction and builds a handler on it;
 * refreshRunnable, bound to the app's name, is the work posted there.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** Refreshes the app's ID token in the background, backing off after each failure. */
public final class TokenRefresher {
    public static final DebugLogger LOGGER = new DebugLogger("TokenRefresher");
    public static final DebugLogger logger = LOGGER;
    public long refreshDelaySeconds;
    public long nextRefreshMillis;
    public final Handler handler;
    public final Runnable refreshRunnable;

    public TokenRefresher(AppInfo app) {
        // Priority 10 is Android's background thread priority; the thread must be started before
        // getLooper can return its looper.
        HandlerThread thread = new HandlerThread("TokenRefresher", 10);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.refreshRunnable = new TaskRunnable2(this, app.name);
    }
}
