package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts recorded uses, and logs why a call gave up. */
public final class UsageTracker {
    public static final AtomicInteger count = new AtomicInteger();

    /** Logs the formatted message; the caller then gives up with null. */
    public static void log(String format, Object[] args) {
        Log.w("UsageTracker", String.format(format, args));
    }

    public static void record() {
        count.incrementAndGet();
    }
}
