package com.alipay.zoloz.zface.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;

import java.util.Map;

import unnamed.FaceDialogHelper;
import unnamed.RouteCallback;
import unnamed.ZFacePage;
import unnamed.ZFacePresenter;
import unnamed.ZFaceRouteController;

/**
 * Base of the face screens. onCreate sets the layout, makes the alert helper and the presenter,
 * then calls onInitView; the presenter reports back through the ZFacePage methods.
 */
public abstract class BaseFaceActivity extends com.alipay.drabelio.zface.ui.BaseFaceActivity implements ZFacePage, RouteCallback {
    public static final int MAX_RETRY_TIME = 3;
    public ZFacePresenter mZFacePresenter;
    public FaceDialogHelper mAlertHelper;
    public boolean mIsUploading;
    public boolean mPermissionRequested;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        this.mAlertHelper = createAlertUtils(MAX_RETRY_TIME);
        this.mZFacePresenter = createPresenter(this, this);
        onInitView();
    }

    public FaceDialogHelper createAlertUtils(int maxRetryTime) {
        return new FaceDialogHelper(this, this, maxRetryTime);
    }

    public ZFacePresenter createPresenter(ZFacePage page, RouteCallback callback) {
        return new ZFaceRouteController(page, getIntent().getStringExtra(BioAppManager.APP_TAG), callback);
    }

    public abstract int getLayoutResId();

    public void onInitView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The willing step records the microphone: it is asked for with the camera, once.
        boolean askMic = !this.mPermissionRequested && this.mZFacePresenter.remoteConfig.getColl().enableWillingVerify
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
        if (!askMic && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onHasPermissionResume();
        } else if (!this.mPermissionRequested) {
            // Asked once; when granted, the next onResume goes on.
            this.mPermissionRequested = true;
            requestPermissions(askMic ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                    : new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    public void onHasPermissionResume() {
    }

    @Override
    public void onDestroy() {
        if (this.mZFacePresenter instanceof ZFaceRouteController) {
            ((ZFaceRouteController) this.mZFacePresenter).detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(int event, Map<String, Object> map) {
    }

    @Override
    public void onFrameStateUpdate(FrameStateData frameStateData) {
    }

    @Override
    public void onFrameComplete(boolean success) {
        this.mIsUploading = true;
    }

    @Override
    public void onUploadSuccess(UploadData uploadData) {
        this.mIsUploading = false;
        handleFinish(true);
    }

    @Override
    public void changePageColor(String color) {
    }

    @Override
    public void switchToCamera1(boolean on) {
    }

    public void handleFinish(boolean success) {
        finish();
    }

    public void retry(int retryTimes) {
        if (this.mZFacePresenter != null) {
            this.mZFacePresenter.retry(retryTimes);
        }
    }

    public void retryUpload() {
        this.mIsUploading = true;
    }

    public void onPreviewFrame(PreviewData previewData) {
    }

    public void onSurfaceviewInit(double width, double height) {
    }

    public void onFrameQualify(Bitmap bitmap, ToygerFaceAttr toygerFaceAttr) {
    }

    public void releaseCameraView() {
    }
}
