package unnamed;

import android.content.DialogInterface;

import com.drabelio.nfc.NFCScanActivity;

/** "Got it" on the NFC screen's system error dialog: ends the screen with the system error code. */
public final class SystemErrorAction implements DialogInterface.OnClickListener {
    public final NFCScanActivity activity;
    public final String reason;

    public SystemErrorAction(NFCScanActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NFCScanActivity.getTracker(activity).recordAlertChoice(reason, Integer.toString(1));
        NFCScanActivity.respondWithCode(activity, ResultCode.SYSTEM_ERROR.code);
    }
}
