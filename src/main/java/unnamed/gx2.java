package unnamed;

import android.os.Build;

/** Platform version checks. */
public final class gx2 {
    /** True on Android O (API 26) or later. */
    public static boolean o() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
