package com.alipay.zoloz.toyger.face;

/** One liveness action of the engine's action list: its name and its index. */
public class LivenessAction {
    public static final String ACTION_HEAD = "head";
    public static final String ACTION_MOUSE_OPEN = "mouthOpen";
    public static final String ACTION_BLINK = "blink";
    public static final String ACTION_PHOTINUS = "photinus";
    public static final String ACTION_VIEW_SCALE = "viewScale";

    public final String name;
    public final int index;

    public LivenessAction(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
