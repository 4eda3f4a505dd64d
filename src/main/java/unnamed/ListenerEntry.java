package unnamed;

import java.util.ArrayList;

/** One insets listener: the views it lays out again when the insets change. */
public final class ListenerEntry {
    public final ArrayList target = new ArrayList();
}
