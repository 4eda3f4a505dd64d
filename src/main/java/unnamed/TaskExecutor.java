package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the collection session's background work, one task after another. */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void submit(Runnable runnable) {
        executor.submit(runnable);
    }
}
