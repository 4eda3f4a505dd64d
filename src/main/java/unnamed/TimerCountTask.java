package unnamed;

import com.drabelio.nfc.NFCScanActivity;

import java.util.TimerTask;

/**
 * The NFC screen's clock, one tick a second: when no chip has been read after TIMEOUT_SECONDS it
 * ends the screen with the timeout code. It stops itself once the screen is finishing.
 */
public final class TimerCountTask extends TimerTask {
    public static final int TIMEOUT_SECONDS = 60;
    public final NFCScanActivity activity;

    public TimerCountTask(NFCScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            cancel();
        } else if (NFCScanActivity.nextTimerCount(activity) >= TIMEOUT_SECONDS) {
            cancel();
            activity.runOnUiThread(new DelayedResponder(activity, ResultCode.TIMEOUT.code, 0));
        }
    }
}
