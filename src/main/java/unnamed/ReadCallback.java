package unnamed;

import android.animation.ObjectAnimator;

import com.drabelio.builder.nfc.NfcReadListener;
import com.drabelio.nfc.NFCScanActivity;

import java.util.HashMap;

/**
 * Follows the NFC screen's chip read: while it runs the chip icon pulses; the fields read are kept
 * and uploaded; a failure ends the screen with its code.
 */
public final class ReadCallback implements NfcReadListener {
    public final NFCScanActivity activity;

    public ReadCallback(NFCScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int status, HashMap<String, String> fields) {
        if (status == 1) {
            ObjectAnimator animator = NFCScanActivity.setAnimator(activity,
                    ObjectAnimator.ofFloat(NFCScanActivity.getNfcIcon(activity), "alpha", 1f, 0.3f));
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();
        } else if (status == 3) {
            NFCScanActivity.getTimerTask(activity).cancel();
            NFCScanActivity.setDataHolder(activity, new DataHolder(fields, NFCScanActivity.extractSecurityData(fields)));
            NFCScanActivity.uploadBlobs(activity, NFCScanActivity.getDataHolder(activity));
        } else if (status != 2) {
            NFCScanActivity.getTimerTask(activity).cancel();
            NFCScanActivity.respondDelayed(activity, status);
        }
    }
}
