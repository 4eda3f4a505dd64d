package unnamed;

import android.content.DialogInterface;

/** Lets the helper show its next dialog once the current one is gone. */
public final class ZFaceDialogDismissListener implements DialogInterface.OnDismissListener {
    public final FaceDialogHelper helper;
    public final int kind;

    public ZFaceDialogDismissListener(FaceDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        helper.dialogShowing = false;
    }
}
