package unnamed;

import android.view.View;

/**
 * Tells an insets animation's callback that the animation starts on the view, with its bounds.
 */
public final class InsetsApplier {
    public static void apply(View view, AnimationHolder animation, ActivityHolder bounds) {
        if (animation.callback != null) {
            animation.callback.onStart(animation.animation, bounds.bounds);
        }
    }
}
