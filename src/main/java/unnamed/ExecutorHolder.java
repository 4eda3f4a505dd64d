package unnamed;

import java.util.concurrent.Executor;

/** Runs listeners at once on the thread that completes the task. */
public final class ExecutorHolder {
    public static final Executor executor = Runnable::run;
}
