package unnamed;

import android.content.DialogInterface;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

/**
 * The buttons of the helper's own dialogs, by kind: 1 and 3 retry (interrupt, timeout); 2 and 4
 * close (interrupt, timeout), 5 closes after a camera init error, 6 after the camera permission
 * was refused, 9 after too many retries.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /** Result code of a flow the user or the device ended on the screen. */
    public static final int RESULT_CANCEL = 202;

    public final FaceDialogHelper helper;
    public final int kind;

    public DialogClickListener(FaceDialogHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
            case 3:
                ((com.alipay.zoloz.zface.ui.BaseFaceActivity) helper.faceActivity).retry(helper.retryCount);
                return;
            case 2:
                quit(helper, "systemInterrupt", null);
                return;
            case 4:
                quit(helper, "timeout", null);
                return;
            case 5:
                quit(helper, "cameraInitError", null);
                return;
            case 6:
                quit(helper, "cameraPermission", null);
                return;
            default:
                quit(helper, "retryOverMax", null);
        }
    }

    /** Tells the caller why the flow ended (the dialog's action) and closes the screen. */
    public static void quit(FaceDialogHelper helper, String reason, String message) {
        BaseFaceActivity activity = helper.faceActivity;
        activity.sendResponseWithSubcode(RESULT_CANCEL, reason, message == null ? reason : message);
        activity.finish();
    }
}
