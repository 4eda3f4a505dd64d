/*
 * Uses the show-guide config and adds a grow effect to the chain logic. The first time an
 * animation starts in the LIFT_PHONE state, the root view scales from 0.77 to 1 and the mask fades
 * from alpha 1 to 0.7 over 300 ms. The current scale is published in ScaleProgress.progress.
 * start() puts the views back to their starting values.
 */
package com.alipay.drabelio.zface.ui.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.drabelio.builder.R;

import unnamed.ScaleProgress;
import unnamed.ScanState;

public class ShowGuideAnimationManager extends AnimationManager {

    private View mRootView;
    private boolean isShowBigView = false;
    private final float START_SIZE = 0.77f;
    private final float END_SIZE = 1f;

    private final float START_ALPHA = 1f;
    private final float END_ALPHA = 0.7f;
    /**
     * The grow animator. It is null when none is running.
     */
    private ValueAnimator mValueAnimator;
    private View mMaskView;

    @Override
    public String getGarfieldConfigName() {
        return "show-guide-garfield.json";
    }

    @Override
    public void initialization(RelativeLayout rootView, Context context) {
        super.initialization(rootView, context);
        mRootView = rootView;
        mMaskView = rootView.findViewById(R.id.garfield_mask_view);
    }

    @Override
    public void start(AbsAnimation animation) {
        // Any running grow is finished before the new state is handled.
        super.start(animation);
        cancelShowBigAnimator();
        if(getCurrentStatus() == ScanState.LIFT_PHONE){
            // Once grown, the root stays at full size, and so does the progress.
            ScaleProgress.progress = isShowBigView ? END_SIZE : START_SIZE;
            showBigView();
        }else{
            // Other states set the progress to nearly zero and reset the mask alpha. The root
            // scale is left as it is.
            ScaleProgress.progress = 0.0001f;
            mMaskView.setAlpha(START_ALPHA);
        }
    }

    @Override
    public void start() {
        // Sets the views back to the small state before the chain restarts at SCAN.
        cancelShowBigAnimator();
        //init to begin
        ScaleProgress.progress = START_SIZE;
        mRootView.setScaleX(START_SIZE);
        mRootView.setScaleY(START_SIZE);
        mMaskView.setAlpha(START_ALPHA);
        isShowBigView = false;
        super.start();
    }

    private void cancelShowBigAnimator() {
        if (mValueAnimator != null) {
            // end() jumps to the final fraction and fires the update listener, so the root reaches
            // full size before the animator is cancelled and dropped.
            mValueAnimator.end();
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    private void showBigView() {
        // Once grown, the view does not grow again until start() clears the flag.
        if (isShowBigView){
            return;
        }
        cancelShowBigAnimator();
        mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new LinearInterpolator());

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = valueAnimator.getAnimatedFraction();

                // At fraction 1 the exact end values are set.
                if (1f == progress) {
                    valueAnimator.cancel();
                    ScaleProgress.progress = END_SIZE;
                    mRootView.setScaleX(END_SIZE);
                    mRootView.setScaleY(END_SIZE);
                    mMaskView.setAlpha(END_ALPHA);
                } else {
                    // For example, at fraction 0.5: x = 0.23 * 0.5 + 0.77 = 0.885, so the progress
                    // is 0.875 and the alpha is 1 - 0.3 * 0.5 = 0.85.
                    float lenght = END_SIZE - START_SIZE;
                    float x = lenght * progress + START_SIZE;
                    ScaleProgress.progress = x - 0.01f;
                    mRootView.setScaleX(x);
                    mRootView.setScaleY(x);
                    lenght = START_ALPHA - END_ALPHA;
                    mMaskView.setAlpha(START_ALPHA - lenght * progress);
                }
            }
        });
        mValueAnimator.start();
        // The flag is set as soon as the grow starts, so a second LIFT_PHONE start during the 300
        // ms does not restart it.
        isShowBigView = true;
    }
}
