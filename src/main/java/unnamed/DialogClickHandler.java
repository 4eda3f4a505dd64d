/*
 * Handles a button on an NFC screen dialog. For kind 2 it records the choice under network_error
 * and ends the screen with the network-error result code.
 */
package unnamed;

import android.content.DialogInterface;

import com.drabelio.nfc.NFCScanActivity;

/** Dialog button of the NFC screen; kind 2 is "exit" on the network error dialog. */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final NFCScanActivity activity;
    public final int kind;

    public DialogClickHandler(NFCScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for every kind, so any kind other than 2 only closes the dialog.
        dialog.dismiss();
        if (kind == 2) {
            NFCScanActivity.getTracker(activity).recordAlertChoice("network_error", Integer.toString(0));
            NFCScanActivity.respondWithCode(activity, ResultCode.NETWORK_ERROR.code);
        }
    }
}
