/*
 * Singleton Executor that posts every task to the main looper, so tasks run later on the main
 * thread even when submitted from it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor2 implements Executor {
    INSTANCE;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    MainThreadExecutor2() {
    }

    @Override
    public void execute(Runnable r) {
        mainHandler.post(r);
    }
}
