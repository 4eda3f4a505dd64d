package com.alipay.drabelio.zface.ui.animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * A Lottie animation that loops until it is stopped. A plain stop lets the current loop finish; an
 * interrupting stop ends it at once.
 */
public class CircleAnimation extends LottieAnimation {

    public CircleAnimation(LottieAnimationView animationView, String name, String jsonName) {
        super(animationView, name, jsonName);
    }

    @Override
    public void start() {
        getLottieTask().addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                mAnimationView.setComposition(composition);
                mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                mAnimationView.playAnimation();
            }
        });
    }

    @Override
    public void stop() {
        if (isInterrupt) {
            mAnimationView.cancelAnimation();
        } else {
            // The loop running now is the last one.
            mAnimationView.setRepeatCount(0);
        }
    }
}
