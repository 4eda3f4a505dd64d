package unnamed;

import android.os.Looper;

/**
 * Runs actions on the main thread.
 */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    /** Runs the action later on the main thread, in posting order. */
    public static void post(Action action) {
        MainThreadExecutor2.INSTANCE.execute(action::invoke);
    }

    /** Runs the action at once when called on the main thread, else posts it there. */
    public static void run(Action action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke();
        } else {
            post(action);
        }
    }
}
