/*
 * Builds face dialogs as FaceAlertDialog instances from the given parameters, using the retry
 * settings from its FaceDialogHelper base.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

public final class FaceDialogFactory extends FaceDialogHelper {
    public CountdownFlow countdownFlow;

    @Override
    public final AlertDialog buildDialog(DialogParams dialogParams) {
        FaceAlertDialog dialog = new FaceAlertDialog(dialogParams.context, dialogParams.title,
                dialogParams.message, dialogParams.positiveText,
                dialogParams.positiveListener, dialogParams.negativeText,
                dialogParams.negativeListener);
        // countdownFlow is read at build time, so it must be set before buildDialog; a later
        // reassignment does not reach dialogs already built.
        dialog.countdownFlow = this.countdownFlow;
        return dialog;
    }

    public FaceDialogFactory(Activity activity, BaseFaceActivity baseFaceActivity, int maxRetryTime) {
        super(activity, baseFaceActivity, maxRetryTime);
    }
}
