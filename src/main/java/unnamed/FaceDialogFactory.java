package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

public final class FaceDialogFactory extends FaceDialogHelper {
    public CountdownFlow countdownFlow;

    @Override
    public final AlertDialog buildDialog(DialogParams dialogParams) {
        FaceAlertDialog dialog = new FaceAlertDialog((Context) dialogParams.context, (String) dialogParams.title,
                (String) dialogParams.message, (String) dialogParams.positiveText,
                (DialogButtonListener) dialogParams.positiveListener, (String) dialogParams.negativeText,
                (DialogButtonListener) dialogParams.negativeListener);
        dialog.countdownFlow = this.countdownFlow;
        return dialog;
    }

    public FaceDialogFactory(Activity activity, BaseFaceActivity baseFaceActivity, int maxRetryTime) {
        super(activity, baseFaceActivity, maxRetryTime);
    }
}
