package unnamed;

import android.content.DialogInterface;

/** Tells a dismiss listener that its dialog went away (TaskRunnable kind 10). */
public final class DismissTask {
    public final DialogInterface.OnDismissListener listener;
    public final DialogInterface dialog;

    public DismissTask(DialogInterface.OnDismissListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
}
