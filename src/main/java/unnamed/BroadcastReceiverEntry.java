package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** A registered receiver with its filter; a disabled one gets no further broadcasts. */
public final class BroadcastReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean disabled;

    public BroadcastReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
