package unnamed;

import android.view.View;

import com.alipay.drabelio.zface.ui.GarfieldHolder;

/**
 * The Garfield screen's countdown: a whole-second timer (times in seconds) that drives the guide
 * animations, shows the back button and ends in the timeout dialog.
 */
public final class CountdownFlow implements StatusListener {
    public View contentView;
    public int totalTime;
    public int liftPhoneStartTime;
    public int quitButtonStartTime;
    public AnimationController guideAnimator;
    public CountdownTimer timer;
    public ActivityHolder activityHolder;
    public GarfieldHolder garfieldHolder;

    /** Drops a running countdown and counts down afresh from totalTime, with the guide at SCAN. */
    public void start() {
        CountdownTimer old = this.timer;
        if (old != null) {
            old.cancelled = true;
            old.handler.removeMessages(1);
        }
        this.timer = new CountdownTimer(totalTime, this);
        if (guideAnimator != null) {
            guideAnimator.start();
        }
        this.timer.start();
    }
}
