package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;

/**
 * An insets animation and the callback of the view it runs for.
 */
public class AnimationHolder {
    public final WindowInsetsAnimationCompat animation;
    public final WindowInsetsAnimationCompat.Callback callback;

    public AnimationHolder(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.Callback callback) {
        this.animation = animation;
        this.callback = callback;
    }
}
