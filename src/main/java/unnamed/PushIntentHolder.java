package unnamed;

import android.content.Intent;

/** A received push message's intent. */
public final class PushIntentHolder {
    public final Intent intent;

    public PushIntentHolder(Intent intent) {
        this.intent = intent;
    }
}
