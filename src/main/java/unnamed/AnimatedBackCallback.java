package unnamed;

import android.window.OnBackAnimationCallback;

/** As SimpleBackCallback, for API 34 and later, where the platform also reports the gesture's progress. */
public final class AnimatedBackCallback implements OnBackAnimationCallback {
    public final BackCallbackHolder registration;
    public final int kind;

    public AnimatedBackCallback(BackCallbackHolder registration, int kind) {
        this.registration = registration;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        BackCallback receiver = registration.receiver;
        if (receiver != null) {
            receiver.handleOnBackPressed();
        }
    }
}
