package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The Garfield screen's alert dialog: like the plain one, plus the timeout animation of the
 * screen's guide on top when a countdown flow is set.
 */
public final class FaceAlertDialog extends AlertDialog {
    public CountdownFlow countdownFlow;

    public FaceAlertDialog(Context context, String title, String message, String positiveText,
                           DialogButtonListener positiveListener, String negativeText,
                           DialogButtonListener negativeListener) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            setButton(BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view must be set before the dialog's content is built.
        if (countdownFlow != null && countdownFlow.guideAnimator != null) {
            setView(countdownFlow.guideAnimator.getTimeoutView());
        }
        super.onCreate(savedInstanceState);
    }
}
