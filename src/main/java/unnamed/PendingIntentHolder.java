/*
 * Holds one PendingIntent. The two subclasses add only constructors.
 */
package unnamed;

import android.app.PendingIntent;

/** A parcelled PendingIntent. */
public class PendingIntentHolder {
    public final PendingIntent intent;

    public PendingIntentHolder(PendingIntent intent) {
        this.intent = intent;
    }
}
