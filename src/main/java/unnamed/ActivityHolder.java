package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;

/**
 * Holder of what a deferred action needs; for an insets animation, the bounds it moves between.
 */
public class ActivityHolder {
    public WindowInsetsAnimationCompat.BoundsCompat bounds;
}
