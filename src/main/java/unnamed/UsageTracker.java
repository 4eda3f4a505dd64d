package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts recorded uses. */
public final class UsageTracker {
    public static final AtomicInteger count = new AtomicInteger();

    public static void record() {
        count.incrementAndGet();
    }
}
