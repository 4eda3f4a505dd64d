/*
 * Forwards every Animator callback to the AbsAnimation that was set last. This lets the shared
 * animation view keep one registered listener while animations swap. Events that arrive while no
 * animation is set are dropped.
 */
package com.alipay.drabelio.zface.ui.animation;

import android.animation.Animator;

/**
 * The one listener on the shared animation view; it hands each event to the animation that is
 * playing now.
 */
public class ProxyAnimatorListener implements Animator.AnimatorListener {
    private AbsAnimation mAnimation;

    /**
     * Set this before the next animation starts, or its events go to the previous one; passing
     * null stops all forwarding.
     */
    public void setAnimation(AbsAnimation animation) {
        mAnimation = animation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mAnimation != null) {
            mAnimation.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mAnimation != null) {
            mAnimation.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (mAnimation != null) {
            mAnimation.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (mAnimation != null) {
            mAnimation.onAnimationRepeat(animation);
        }
    }
}
