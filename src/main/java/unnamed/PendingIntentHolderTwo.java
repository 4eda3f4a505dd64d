package unnamed;

import android.app.PendingIntent;

/** A parcelled PendingIntent of another kind. */
public final class PendingIntentHolderTwo extends PendingIntentHolder {
    public PendingIntentHolderTwo(PendingIntent intent) {
        super(intent);
    }
}
