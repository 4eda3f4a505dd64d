package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button: reports which button of which dialog was chosen, then runs the caller's
 * listener. Index 0 is the positive button, 1 the negative one.
 */
public class ButtonAction implements DialogButtonListener {
    public final DialogInterface.OnClickListener callback;
    public final String action;
    public final String text;
    public final int index;

    public ButtonAction(DialogInterface.OnClickListener callback, String action, String text, int index) {
        this.callback = callback;
        this.action = action;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceDialogHelper.reportReason(action, text);
        if (callback != null) {
            callback.onClick(dialog, which);
        }
    }
}
