package unnamed;

import android.os.SystemClock;

/**
 * Whole-second countdown of the Garfield face screen. Its handler (a kind-2 CameraHandler on the
 * building thread's looper) ticks once a second and tells the listener, a CountdownFlow, about
 * the lift-phone second, the back-button second and the end.
 */
public final class CountdownTimer {
    public final long totalSeconds;
    public final Object listener;
    public final CameraHandler handler;
    public long stopTimeInFuture;
    public boolean cancelled;

    public CountdownTimer(long totalSeconds, Object listener) {
        this.totalSeconds = totalSeconds;
        this.listener = listener;
        this.handler = new CameraHandler(this);
    }

    /** Starts counting from now; the first tick runs at once. */
    public synchronized CountdownTimer start() {
        cancelled = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + totalSeconds * 1000L;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /** Cancels the countdown; the pending tick is dropped and none follows. */
    public synchronized void stop() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /** Stops the countdown for good, dropping every pending message of its handler. */
    public synchronized void release() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
