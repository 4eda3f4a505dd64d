package unnamed;

import android.view.animation.Interpolator;

/** An insets animation's progress: its raw fraction (e) and that fraction through its interpolator (c). */
public final class tf2 {
    public final Interpolator interpolator;
    public float fraction;

    public tf2(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void e(float fraction) {
        this.fraction = fraction;
    }

    public float c() {
        return interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
    }
}
