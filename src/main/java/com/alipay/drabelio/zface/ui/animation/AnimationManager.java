/*
 * Builds a set of animations from a JSON array in assets and plays them as a chain driven by the
 * scan state. Each config entry becomes a looping or one-shot Lottie animation, or a class loaded
 * by reflection, and its "next" list links it to other animations by status. start() plays the
 * first animation registered for the SCAN state. Each animation's end comes back through
 * onAnimationEnd, which picks the next animation for the current state, or loops the scan entry
 * while the state is still SCAN. update() changes the state and stops the current animation so the
 * chain moves on, while the isStoped flag stops the chain from moving.
 */
package com.alipay.drabelio.zface.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.biometrics.common.proguard.INotProguard;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.FileUtil;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.alipay.zoloz.zface.ui.GarfieldActivity;
import com.alipay.drabelio.zface.ui.GarfieldHolder;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityHolder;
import unnamed.AnimationController;
import unnamed.ConfigCenter;
import unnamed.CountdownFlow;
import unnamed.ScanState;
import unnamed.AudioDeviceUtils;
import unnamed.StatusListener;

public abstract class AnimationManager
        implements AnimationController, INotProguard, AbsAnimation.OnAnimationCallback {
    /**
     * Keyed by the config "index" string. start and startScan look it up by the lowercased
     * ScanState name, so index values are meant to match those names.
     */
    private Map<String, AbsAnimation> mFirstAnimations = new HashMap<>();
    /**
     * Keyed by the config "name" field. A later entry with the same name replaces the earlier one.
     */
    private Map<String, AbsAnimation> mAllAnimations = new HashMap<>();
    private StatusListener mAnimationStatusChange;
    private ScanState mCurrentStatus = ScanState.SCAN;
    private AbsAnimation mCurrentAnimation;
    private LayoutInflater mInflater;
    /**
     * Set by stop() and cleared by update() and start(). While it is set, start(AbsAnimation) and
     * onAnimationEnd do nothing.
     */
    private boolean isStoped = false;
    /**
     * A single listener is attached to the shared Lottie view. Before each start it is given the
     * animation that is playing, so view events reach that animation.
     */
    private ProxyAnimatorListener mProxyAnimatorListener;
    /**
     * Created without a looper, so it belongs to the thread that constructs the manager.
     * Animations post their end callbacks to it.
     */
    private Handler mHandler = new Handler();

    public abstract String getGarfieldConfigName();

    @Override
    public void initialization(RelativeLayout rootView, Context context) {
        mInflater = LayoutInflater.from(context);
        // Every Lottie animation built below shares the one view found by animation_view.
        mInflater.inflate(R.layout.kakao_garfield_animation_view, rootView, true);
        LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
        mProxyAnimatorListener = new ProxyAnimatorListener();
        animationView.addAnimatorListener(mProxyAnimatorListener);
        try {
            String json = FileUtil.assetsToString(context, getGarfieldConfigName());
            // With no config, both maps stay empty and start() finds nothing to play.
            if (TextUtils.isEmpty(json)) {
                BioLog.e("ERROR", "Please set garfield animation configuration.");
                return;
            }
            JSONArray animationConfig = new JSONArray(json);
            int length = animationConfig.length();
            for (int i = 0; i < length; i++) {
                JSONObject animationItem = animationConfig.getJSONObject(i);
                String name = animationItem.optString("name");
                // The type defaults to "lottie". Within that type, "repeat" picks a looping
                // CircleAnimation over a one-shot SingleAnimation.
                String type = animationItem.optString("type", "lottie");
                String jsonFileName = animationItem.optString("json");
                String indexStr = animationItem.optString("index");
                boolean repeat = animationItem.optBoolean("repeat");
                boolean isInterrupt = animationItem.optBoolean("interrupt");
                AbsAnimation animation = null;
                if (type.equals("lottie")) {
                    if (repeat) {
                        animation = new CircleAnimation(animationView, name, jsonFileName);
                    } else {
                        animation = new SingleAnimation(animationView, name, jsonFileName);
                    }
                } else {
                    // Any other type needs a "class" with a public (Context, ViewGroup)
                    // constructor. If loading fails, the error is logged and the entry is skipped.
                    try {
                        String viewName = animationItem.optString("class");
                        Class<?> aClass = Class.forName(viewName);
                        Constructor<?> constructor = aClass.getConstructor(Context.class, ViewGroup.class);
                        animation = (AbsAnimation) constructor.newInstance(context, rootView);
                    } catch (Exception e) {
                        BioLog.e(e);
                    }
                }
                if (null == animation) {
                    continue;
                }
                animation.setHandler(mHandler);
                animation.setInterrupt(isInterrupt);
                animation.setIndex(indexStr);
                // Each "next" item needs both "status" and "aim". getString throws if either is
                // missing, which the outer catch handles, so entries after that point are not
                // loaded.
                JSONArray nextAnimations = animationItem.optJSONArray("next");
                if (nextAnimations != null) {
                    for (int j = 0; j < nextAnimations.length(); j++) {
                        JSONObject nextItem = nextAnimations.getJSONObject(j);
                        animation.addNext(nextItem.getString("status"), nextItem.getString("aim"));
                    }
                }
                animation.setOnAnimationCallback(this);
                mAllAnimations.put(name, animation);
                // The first entry in config order for each index becomes that state's entry
                // animation.
                if (mFirstAnimations.get(indexStr) == null) {
                    mFirstAnimations.put(indexStr, animation);
                }
            }

        } catch (Exception e) {
            // A parse error ends the loading. Animations already put in the maps stay usable.
            BioLog.e(e);
        }
    }

    @Override
    public void onAnimationEnd() {
        // After stop(), end events from the cancelled animation are ignored.
        if (isStoped) {
            return;
        }
        realDealAnimationEnd();
    }

    private void realDealAnimationEnd() {

        // While the state is SCAN, the chain restarts at the scan entry animation and ignores any
        // "next" links, so scanning loops.
        if (ScanState.SCAN == mCurrentStatus) {
            startScan();
            return;
        }
        AbsAnimation currentAnimation = mCurrentAnimation;
        if (currentAnimation != null) {
            // For example, in state LIFT_PHONE this looks up "lift_phone" in the current
            // animation's next map, and falls back to "none".
            String next = currentAnimation.getNextAnimation(mCurrentStatus.toString()
                    .toLowerCase());

            AbsAnimation animation = mAllAnimations.get(next);
            // This is set to null when no next animation exists, so a later start() goes straight
            // to startScan.
            mCurrentAnimation = animation;
            if (animation == null) {
                currentAnimation.showEnd();
                // This requires the status listener to be a CountdownFlow. Its holder is told that
                // the chain has finished.
                GarfieldHolder garfieldHolder = ((CountdownFlow) mAnimationStatusChange).garfieldHolder;
                if (garfieldHolder != null) {
                    garfieldHolder.onAnimationsFinished();
                    return;
                }
                return;
            }
            start(animation);
        }
    }

    @Override
    public void setOnAnimationChangeListener(StatusListener statusListener) {
        mAnimationStatusChange = statusListener;
    }

    /**
     * Ignores a null animation, and does nothing while stopped.
     */
    public void start(AbsAnimation animation) {
        if (animation == null || isStoped) {
            return;
        }
        mCurrentAnimation = animation;
        AbsAnimation firstAnimation =
                mFirstAnimations.get(mCurrentStatus.toString().toLowerCase());
        // Only the entry animation of the current state's index updates the activity's tip and
        // back button. Animations later in the chain leave them alone.
        if (mCurrentAnimation == firstAnimation && mAnimationStatusChange != null) {
            CountdownFlow flow = (CountdownFlow) mAnimationStatusChange;
            // the first animation of a status updates the tip shown on the activity
            if (flow.activityHolder != null) {
                switch (mCurrentStatus) {
                    case SCAN:
                        flow.activityHolder.onScan();
                        break;
                    case LIFT_PHONE: {
                        ActivityHolder holder = flow.activityHolder;
                        Activity activity = (Activity) holder.activity;
                        if (activity != null && !activity.isFinishing()) {
                            GarfieldActivity garfieldActivity =
                                    ((GarfieldHolder) holder.callback).activity;
                            if (garfieldActivity.sceneTextView != null) {
                                TextView tipView = garfieldActivity.sceneTextView;
                                ViewLoadService service = AudioDeviceUtils.getViewLoadService();
                                // The text comes from ViewLoadService when one exists, otherwise
                                // from a fixed English string.
                                tipView.setText(service == null ? "Show your face"
                                        : service.getString("zface_garfield_show_face",
                                        R.string.zface_garfield_show_face));
                            }
                        }
                        break;
                    }
                    case PROCESSING: {
                        ActivityHolder holder = flow.activityHolder;
                        Activity activity = (Activity) holder.activity;
                        if (activity != null && !activity.isFinishing()) {
                            GarfieldActivity garfieldActivity =
                                    ((GarfieldHolder) holder.callback).activity;
                            garfieldActivity.backButton.setVisibility(View.INVISIBLE);
                            TextView tipView = garfieldActivity.sceneTextView;
                            ViewLoadService service = AudioDeviceUtils.getViewLoadService();
                            tipView.setText(service == null ? "Processing..."
                                    : service.getString("zface_processing", R.string.zface_processing));
                        }
                        break;
                    }
                    case SUCCESS: {
                        ActivityHolder holder = flow.activityHolder;
                        Activity activity = (Activity) holder.activity;
                        if (activity != null && !activity.isFinishing()) {
                            GarfieldActivity garfieldActivity =
                                    ((GarfieldHolder) holder.callback).activity;
                            garfieldActivity.backButton.setVisibility(View.INVISIBLE);
                            // On success the back button is hidden and the tip is cleared.
                            garfieldActivity.sceneTextView.setText("");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The proxy is set before start so that this run's animator events reach this animation.
        mProxyAnimatorListener.setAnimation(mCurrentAnimation);
        animation.start();
    }

    @Override
    public void stop() {
        // The flag is set before focusStop so the end callback that follows the stop does not move
        // the chain on.
        isStoped = true;
        if (mCurrentAnimation != null) {
            mCurrentAnimation.focusStop();
        }
    }

    @Override
    public void update(ScanState currentStatus) {
        mCurrentStatus = currentStatus;
        boolean isRealStopped = isStoped;
        isStoped = false;
        if (isRealStopped) {
            realDealAnimationEnd();

        } else {
            if (mCurrentAnimation != null) {
                mCurrentAnimation.stop();
            }
        }
    }

    private void startScan() {
        AbsAnimation animation =
                mFirstAnimations.get(mCurrentStatus.toString().toLowerCase());
        start(animation);
    }

    @Override
    public void start() {
        // Resets the state to SCAN. If nothing has played or the chain is stopped, the scan
        // animation starts directly. Otherwise the current animation is force-stopped, and its end
        // callback, seeing SCAN, starts the scan entry.
        mCurrentStatus = ScanState.SCAN;
        if (mCurrentAnimation == null || isStoped) {
            isStoped = false;
            startScan();
        } else {
            mCurrentAnimation.focusStop();
        }
    }

    public ScanState getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public View getTimeoutView() {
        LottieAnimationView animationView =
                (LottieAnimationView) mInflater.inflate(R.layout.kakao_garfield_timeout_view, null);
        String path = ConfigCenter.getInstance().workDir + "/garfield_alert.json";
        // Prefers garfield_alert.json in the config work directory and falls back to the asset
        // with the same name.
        String json = FileUtil.getJsonFromFile(animationView.getContext(), path);
        if (StringUtil.isNullorEmpty(json)) {
            animationView.setAnimation("garfield_alert.json");
        } else {
            animationView.setAnimationFromJson(json, null);
        }
        animationView.playAnimation();
        return animationView;
    }
}
