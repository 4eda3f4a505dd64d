package com.alipay.zoloz.zface.ui;

import com.alipay.zoloz.zface.beans.FrameStateData;

import unnamed.FlowHolder;
import unnamed.LivenessActionView;
import unnamed.StepController;
import unnamed.ZFacePresenter;

/** Base of the liveness screens: the current action's view and the willing-verify pair. */
public abstract class ZFaceActivity extends BaseFaceActivity {
    public String mAppTag;
    public FlowHolder mVideoVerifyView;
    public StepController mVideoVerifiPresenter;
    public LivenessActionView mCurrentActionView;
    /** The UI state the top tips show now. */
    public int mTopTipsState = -1;

    public ZFacePresenter getZFacePresenter() {
        return this.mZFacePresenter;
    }

    public void setZfaceTopTips(FrameStateData data) {
        this.mTopTipsState = data.uiDesState;
    }
}
