// Stand-in for the device's ValueAnimator repeat count: Robolectric plays an INFINITE animation twice,
// so that a looper that runs every frame at once still ends; a device repeats it until it is
// stopped. While the Choreographer is paused (frames run only as looper time is let pass), an
// INFINITE count is kept as the device keeps it.
package animation;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(ValueAnimator.class)
public class ShadowLoopingValueAnimator extends ShadowValueAnimator {
    @RealObject
    private ValueAnimator animator;

    @Implementation
    @Override
    protected void setRepeatCount(int count) {
        if (ShadowChoreographer.isPaused()) {
            reflector(AnimatorReflector.class, animator).setRepeatCount(count);
        } else {
            super.setRepeatCount(count);
        }
    }

    @ForType(ValueAnimator.class)
    interface AnimatorReflector {
        @Direct
        void setRepeatCount(int count);
    }
}
