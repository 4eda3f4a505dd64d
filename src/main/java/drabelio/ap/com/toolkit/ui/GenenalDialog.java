/*
 * Builds a complete AlertDialog in its constructor alone. The title, the message and each of the
 * two buttons are set only when their text is non-empty, so null or "" leaves that part out. The
 * two cancel flags are applied in every case.
 */
package drabelio.ap.com.toolkit.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

/**
 * A plain alert dialog with a title, a message and up to two buttons; a button with no text is
 * left out.
 */
public class GenenalDialog extends AlertDialog {

    public GenenalDialog(Context context, String title, String message, String positiveText,
                         DialogInterface.OnClickListener positiveListener, String negativeText,
                         DialogInterface.OnClickListener negativeListener, boolean cancelable,
                         boolean canceledOnTouchOutside, boolean htmlMessage) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            // With htmlMessage true the text is parsed in legacy mode, so markup such as bold tags
            // shows as styling rather than as literal tags.
            setMessage(htmlMessage ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            setButton(BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
