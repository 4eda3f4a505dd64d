// Stand-in for the Toyger face engine's service (native library, not to be had): keeps the session's
// liveness actions, ext info and retry count, and hands out the blob manager that builds the upload.
// It takes the frames of the session and runs the actions of its config one after the other: each
// action starts with events -10 (its index) and -14, photinus shows its colours (-16, -15, -11), and
// an action ends after its number of frames with a face; after the last one the session completes.
package com.alipay.zoloz.toyger.face;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.zface.beans.FrameStateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The face engine of one collection session. */
public class ToygerFaceService {
    /** Who hears the engine: action events, the state of each frame, the end of the session. */
    public interface Callback {
        void onEvent(int event, Map<String, Object> map);

        void onFrameState(FrameStateData state);

        void onComplete(List collected, Map result);
    }

    public final List<LivenessAction> livenessActions = new ArrayList<>();
    public final Map extInfo = new HashMap();
    public final ToygerBlobManager blobManager = new ToygerBlobManager();
    public int retryTimes;
    public boolean msgThreadRunning = true;
    public boolean released;
    public Callback callback;
    public List<String> photinusColors = new ArrayList<>();
    public int actionFrames = 10;
    public final List<Map<String, Object>> collected = new ArrayList<>();
    public int actionIndex;
    public int frameInAction;

    /**
     * Reads the engine's part of the remote config: "livenessActions" (names in order, default
     * blink), "actionFrames" (frames with a face each action takes) and "photinusColors".
     */
    public void init(String config, Callback callback) {
        JSONObject json = config == null || config.isEmpty() ? new JSONObject() : JSON.parseObject(config);
        List<String> names = json.containsKey("livenessActions")
                ? json.getJSONArray("livenessActions").toJavaList(String.class) : Collections.singletonList(LivenessAction.ACTION_BLINK);
        for (int i = 0; i < names.size(); i++) {
            livenessActions.add(new LivenessAction(names.get(i), i));
        }
        if (json.containsKey("photinusColors")) {
            photinusColors = json.getJSONArray("photinusColors").toJavaList(String.class);
        }
        actionFrames = json.containsKey("actionFrames") ? json.getIntValue("actionFrames") : actionFrames;
        this.callback = callback;
    }

    /** A frame has a face when its luma is not flat. */
    public static boolean hasFace(TGFrame frame) {
        int min = 255;
        int max = 0;
        for (int i = 0; i < frame.width * frame.height; i += 97) {
            int luma = frame.data[i] & 0xFF;
            min = Math.min(min, luma);
            max = Math.max(max, luma);
        }
        return max - min > 16;
    }

    /** Runs the current action on one frame. */
    public synchronized void processImage(TGFrame frame) {
        if (callback == null || released || actionIndex >= livenessActions.size()) {
            return;
        }
        FrameStateData state = new FrameStateData();
        state.tgFaceState.hasFace = hasFace(frame);
        state.uiDesState = state.tgFaceState.hasFace ? 0 : 2;
        callback.onFrameState(state);
        if (!state.tgFaceState.hasFace) {
            return;
        }
        LivenessAction action = livenessActions.get(actionIndex);
        boolean photinus = LivenessAction.ACTION_PHOTINUS.equals(action.getName());
        if (frameInAction == 0) {
            callback.onEvent(-10, result(String.valueOf(action.getIndex())));
            callback.onEvent(-14, new HashMap<>());
            if (photinus) {
                callback.onEvent(-16, new HashMap<>());
            }
        }
        int colors = photinus ? photinusColors.size() : 0;
        if (frameInAction % actionFrames == 0 && frameInAction / actionFrames < colors) {
            callback.onEvent(-15, result(photinusColors.get(frameInAction / actionFrames)));
        }
        frameInAction++;
        if (frameInAction < actionFrames * Math.max(1, colors)) {
            return;
        }
        if (photinus) {
            callback.onEvent(-11, new HashMap<>());
        }
        Map<String, Object> done = new HashMap<>();
        done.put("action", action.getName());
        done.put("frames", frameInAction);
        done.put("size", frame.width + "x" + frame.height);
        collected.add(done);
        actionIndex++;
        frameInAction = 0;
        if (actionIndex == livenessActions.size()) {
            extInfo.put("actions", new ArrayList<>(collected));
            callback.onComplete(new ArrayList<>(collected), new HashMap());
        }
    }

    private static Map<String, Object> result(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", value);
        return map;
    }

    public List<LivenessAction> getLivenessActions() {
        return livenessActions;
    }

    public ToygerBlobManager getBlobManager() {
        return blobManager;
    }

    public Map getExtInfo() {
        return extInfo;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        extInfo.put("retryTimes", String.valueOf(retryTimes));
    }

    /** Switches the engine's message thread on or off. */
    public void changeToygerMsgThreadStatus(boolean running) {
        this.msgThreadRunning = running;
    }

    /** Forgets the collected state of the last try; the actions run again from the first. */
    public synchronized void reset() {
        extInfo.clear();
        collected.clear();
        actionIndex = 0;
        frameInAction = 0;
    }

    public void release() {
        reset();
        livenessActions.clear();
        released = true;
    }
}
