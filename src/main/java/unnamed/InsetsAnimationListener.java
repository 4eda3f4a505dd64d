/*
 * On each animator frame, rebuilds the insets for targetView and passes them to pf2.h with a
 * one-element list holding animationState. The raw fraction goes through the tf2 held in
 * animationState.a, and the value read back from it, not the linear fraction, drives the
 * interpolation. A builder picked by SDK level starts from startInsets and receives one entry per
 * type bit.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final uf2 animationState;
    public final og2 startInsets;
    public final og2 endInsets;
    public final int typeMask;
    public final View targetView;

    public InsetsAnimationListener(uf2 animationState, og2 startInsets, og2 endInsets, int typeMask, View targetView) {
        this.animationState = animationState;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float time = animation.getAnimatedFraction();
        uf2 holder = animationState;
        tf2 driver = holder.a;
        driver.e(time);
        time = driver.c();
        // Calculate a new inset to dispatch
        int sdkInt = Build.VERSION.SDK_INT;
        cg2 builder;
        if (sdkInt >= 36) {
            builder = new bg2(startInsets);
        } else if (sdkInt >= 35) {
            builder = new ag2(startInsets);
        } else if (sdkInt >= 34) {
            builder = new zf2(startInsets);
        } else if (sdkInt >= 31) {
            builder = new yf2(startInsets);
        } else if (sdkInt >= 30) {
            builder = new xf2(startInsets);
        } else if (sdkInt >= 29) {
            builder = new wf2(startInsets);
        } else {
            builder = new vf2(startInsets);
        }
        // i visits the ten single bits 1, 2, 4 … 512; bits outside typeMask keep their start value
        // unchanged.
        for (int i = 1; i <= 512; i = i << 1) {
            if ((typeMask & i) == 0) {
                builder.d(i, startInsets.a.h(i));
                continue;
            }
            Insets start = startInsets.a.h(i);
            Insets end = endInsets.a.h(i);
            // Each side is (start − end) × (1 − time) plus 0.5, truncated, which rounds
            // non-negative values; start 100, end 40 and time 0.25 give 45.5, so 45, and time 1
            // gives 0.
            int insetLeft = (int) ((start.left - end.left) * (1.0F - time) + 0.5);
            int insetTop = (int) ((start.top - end.top) * (1 - time) + 0.5);
            int insetRight = (int) ((start.right - end.right) * (1 - time) + 0.5);
            int insetBottom = (int) ((start.bottom - end.bottom) * (1 - time) + 0.5);

            builder.d(i, og2.e(start, insetLeft, insetTop, insetRight, insetBottom));
        }

        og2 frame = builder.b();
        List list = Collections.singletonList(holder);
        pf2.h(targetView, frame, list);
    }

}
