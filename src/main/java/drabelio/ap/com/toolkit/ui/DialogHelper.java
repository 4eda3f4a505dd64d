package drabelio.ap.com.toolkit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** Shows one dialog at a time over a screen: an alert with one or two buttons, or a progress dialog. */
public class DialogHelper {
    private final Activity activity;
    private Dialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** A button whose text is null is not shown. */
    public void alert(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
                      String negative, DialogInterface.OnClickListener onNegative) {
        dismissDialog();
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).show();
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancel,
                                   boolean indeterminate) {
        dismissDialog();
        dialog = ProgressDialog.show(activity, null, message, indeterminate, cancelable, onCancel);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
