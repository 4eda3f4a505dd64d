package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

import java.util.Collection;

public final class Logger2 {
    public static boolean containsAll(Collection<?> keys, Collection<?> wanted) {
        return keys != null && keys.containsAll(wanted);
    }

    /** Lets the content fit inside the system bars (true) or draw behind them (false). */
    public static void setFullscreenLayout(Window window, boolean fitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
    }
}
