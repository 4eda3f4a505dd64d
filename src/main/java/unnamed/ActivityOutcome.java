package unnamed;

import android.content.Intent;

/** The result a launched activity returns: its result code and data intent. */
public final class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
