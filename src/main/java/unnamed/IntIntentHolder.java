package unnamed;

import android.content.Intent;

/** Two parcelled ints and a result Intent. */
public final class IntIntentHolder {
    public final int first;
    public final int second;
    public final Intent intent;

    public IntIntentHolder(int first, int second, Intent intent) {
        this.first = first;
        this.second = second;
        this.intent = intent;
    }
}
