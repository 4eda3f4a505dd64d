/*
 * Plays a Lottie composition once on the shared view, after the asynchronous composition load has
 * finished.
 */
package com.alipay.drabelio.zface.ui.animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * A Lottie animation played once. A plain stop lets it finish; an interrupting stop ends it at
 * once.
 */
public class SingleAnimation extends LottieAnimation {

    public SingleAnimation(LottieAnimationView animationView, String name, String jsonName) {
        super(animationView, name, jsonName);
    }

    @Override
    public void start() {
        // Playback waits for the composition to load, so start returns before anything is shown.
        getLottieTask().addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                mAnimationView.setRepeatCount(0);
                mAnimationView.playAnimation();
            }
        });
    }

    @Override
    public void stop() {
        // Without an interrupt nothing happens here, and the single play runs to its end.
        if (isInterrupt) {
            mAnimationView.cancelAnimation();
        }
    }
}
