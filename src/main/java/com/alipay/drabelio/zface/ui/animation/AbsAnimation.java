/*
 * Base class for one step in a chain of animations. It holds a handler, an end callback, an index
 * key and a map from status names to the name of the animation that follows. Its AnimatorListener
 * hooks are empty, so subclasses override only the events they need.
 */
package com.alipay.drabelio.zface.ui.animation;

import android.animation.Animator;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsAnimation implements Animator.AnimatorListener {
    protected Handler mHandler;
    protected OnAnimationCallback mOnAnimationCallback;
    private String index;
    /**
     * Maps a lowercased status to the name of the next animation. The key "none" is the fallback.
     */
    private Map<String, String> mNextAnimations = new HashMap<>();
    protected boolean isInterrupt = false;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void addNext(String name, String next) {
        mNextAnimations.put(name, next);
    }

    public abstract void start();

    public abstract void stop();

    /**
     * Runs stop() with isInterrupt forced to true, then restores the value it had before, so the
     * forced flag lasts only for this one stop.
     */
    public void focusStop() {
        boolean isInterrupt = this.isInterrupt;
        this.isInterrupt = true;
        stop();
        this.isInterrupt = isInterrupt;
    }

    public void setIndex(String indexStr) {
        this.index = indexStr;
    }

    /**
     * Keys from addNext are stored as given, so only lowercase keys can match here. If neither the
     * status key nor "none" is present, this returns null.
     */
    public String getNextAnimation(String status) {
        String name = mNextAnimations.get(status.toLowerCase());
        if(TextUtils.isEmpty(name)) {
            name = mNextAnimations.get("none");
        }
        return name;
    }

    public String getIndex() {
        return index;
    }

    public void setInterrupt(boolean interrupt) {
        isInterrupt = interrupt;
    }


    public void setOnAnimationCallback(OnAnimationCallback onAnimationCallback) {
        mOnAnimationCallback = onAnimationCallback;
    }

    public interface OnAnimationCallback {
        void onAnimationEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {

    }

    public void showEnd() {

    }

}
