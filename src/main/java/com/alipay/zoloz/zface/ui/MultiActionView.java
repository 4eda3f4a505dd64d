package com.alipay.zoloz.zface.ui;

import unnamed.LivenessActionView;

/** The view of the head, mouth and blink actions, with the progress through the action steps. */
public class MultiActionView extends LivenessActionView {
    public boolean finished;
    public String currentItem;
    public int currentIndex;
    public float progress;
    public int stepCount;
    public int frameCount;
    public int failCount;
}
