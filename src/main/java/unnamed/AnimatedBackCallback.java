package unnamed;

import android.window.OnBackAnimationCallback;

/** As SimpleBackCallback, for API 34 and later, where the platform also reports the gesture's progress. */
public final class AnimatedBackCallback extends SimpleBackCallback implements OnBackAnimationCallback {
    public AnimatedBackCallback(BackCallbackHolder registration, int kind) {
        super(registration, kind);
    }
}
