package com.alipay.zoloz.zface.ui;

import android.view.SurfaceView;

import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;
import com.alipay.zoloz.hardware.camera2.widget.AndroidNDKSurfaceView;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.drabelio.builder.R;

import unnamed.FlowHolder;
import unnamed.LivenessActionView;
import unnamed.StepController;
import unnamed.ZFaceCoreBase;
import unnamed.ZFacePresenter;

/**
 * Base of the liveness screens: the current action's view and the willing-verify pair. While the
 * screen is in front, the NDK camera previews into its surface view and feeds the presenter; where
 * it is not supported (or demotes), the Camera1 camera does.
 */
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

    @Override
    public void onHasPermissionResume() {
        if (!getSharedPreferences("camera.supportndk", MODE_PRIVATE).getBoolean("SUPPORT", true)) {
            switchToCamera1(true);
            return;
        }
        ZFaceCoreBase core = (ZFaceCoreBase) this.mZFacePresenter;
        SurfaceView view = findViewById(R.id.zface_surface_view);
        // The preview starts once the surface view is attached to the window.
        view.post(() -> {
            core.cameraApi = AndroidNDKSurfaceView.getCameraInterface(this);
            core.cameraApi.setCallback(core);
            core.cameraApi.initCamera(new DeviceSetting());
            core.cameraApi.startPreview(view.getHolder(), 1.0f, view.getWidth(), view.getHeight());
        });
    }

    @Override
    public void onPause() {
        ZFaceCoreBase core = (ZFaceCoreBase) this.mZFacePresenter;
        if (core != null && core.cameraApi != null) {
            core.cameraApi.stopCamera();
        }
        super.onPause();
    }

    public void setZfaceTopTips(FrameStateData data) {
        this.mTopTipsState = data.uiDesState;
    }
}
