/*
 * Animation listener that makes the animated view visible as soon as the animation starts, so a
 * hidden view appears for its shake.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/** Shows the shaken view while its shake runs (TaskRunnable kind 15). */
public final class ShakeAnimationListener implements Animation.AnimationListener {
    public final View view;

    public ShakeAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set only here; end and repeat do nothing, so the view stays visible after
        // the animation.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
