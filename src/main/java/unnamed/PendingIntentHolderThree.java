package unnamed;

import android.app.PendingIntent;

/** A parcelled PendingIntent of another kind. */
public final class PendingIntentHolderThree extends PendingIntentHolder {
    public PendingIntentHolderThree(PendingIntent intent) {
        super(intent);
    }
}
