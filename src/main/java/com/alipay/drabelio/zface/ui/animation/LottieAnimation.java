/*
 * Base class for animations that play on the shared LottieAnimationView. The composition is read
 * from "<jsonName>.json" in the config work directory when that file opens, and from assets with
 * the same path otherwise. Both an end and a cancel are reported to the callback through the
 * handler.
 */
package com.alipay.drabelio.zface.ui.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ConfigCenter;
import unnamed.StringOps;

public abstract class LottieAnimation extends AbsAnimation {
    protected LottieAnimationView mAnimationView;
    protected String jsonName;
    protected Context mContext;
    private String name;

    public LottieAnimation(LottieAnimationView animationView, String name, String jsonName) {
        mAnimationView = animationView;
        mContext = mAnimationView.getContext();
        this.name = name;
        this.jsonName = jsonName;
    }

    /**
     * The file stream wins when it opens. The same path names the stream's cache key or the asset
     * to load.
     */
    public LottieTask<LottieComposition> getLottieTask() {
        InputStream inputStream = getJsonInputStream(mAnimationView.getContext());
        String path = getRawResId();
        LottieTask<LottieComposition> task;
        if (inputStream != null) {
            task = LottieCompositionFactory.fromJsonInputStream(inputStream, path);
        } else {
            task = LottieCompositionFactory.fromAsset(mAnimationView.getContext(),
                    path);
        }

        return task;
    }

    public String getRawResId() {
        // For example, jsonName "scan" gives "scan.json".
        return StringOps.appendTwo(new StringBuilder(), jsonName, ".json");
    }

    public InputStream getJsonInputStream(Context context) {

        try {
            // A missing file raises FileNotFoundException, which is an IOException, so this logs
            // and returns null, and getLottieTask falls back to the asset.
            File file = new File(ConfigCenter.getInstance().workDir + "/" + getRawResId());
            return new FileInputStream(file);
        } catch (IOException e) {
            BioLog.e(e);
        }
        return null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        notifyEnd();
    }

    /** A cancel ends the animation early, so the chain moves on as after an end. */
    @Override
    public void onAnimationCancel(Animator animation) {
        notifyEnd();
    }

    private void notifyEnd() {
        // Posting runs the callback later on the handler's thread rather than inside the
        // animator's dispatch. setHandler must have been called before any end or cancel arrives.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnAnimationCallback != null) {
                    mOnAnimationCallback.onAnimationEnd();
                }
            }
        });
    }

    @Override
    public void showEnd() {
        super.showEnd();
        // The view is left visible so the last frame stays on screen after the chain ends.
        mAnimationView.setVisibility(View.VISIBLE);
    }
}
