package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

import java.util.Collection;

public final class Logger2 {
    /**
     * As a lifecycle host's record (WorkerTask kind 7): its state (1 created, 2 started, 3 resumed,
     * 4 stopped, 5 destroyed) and its saved-state Bundle.
     */
    public int state;
    public Object savedState;

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static boolean areEqual(Object first, Object second) {
        return ErrorUtils.areEqual(first, second);
    }

    public static boolean containsAll(Collection<?> keys, Collection<?> wanted) {
        return keys != null && keys.containsAll(wanted);
    }

    /** Lets the content fit inside the system bars (true) or draw behind them (false). */
    public static void setFullscreenLayout(Window window, boolean fitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
    }
}
