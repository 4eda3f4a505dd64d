package unnamed;

import java.util.WeakHashMap;

/** View helpers: per-view tags kept without holding the views alive. */
public final class ViewHelper {
    public static final WeakHashMap tagMap = new WeakHashMap();

    private ViewHelper() {
    }
}
