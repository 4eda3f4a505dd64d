/*
 * Runs a face screen through its lifecycle: onCreate builds the dialog helper and then the
 * presenter, onResume gates the camera on runtime permissions, and onPause releases the Camera1
 * camera that startCamera1 created. The presenter must exist before the first onResume, which
 * reads its remote config. Most ZFacePage callbacks are empty hooks for subclasses.
 * onFrameComplete, retryUpload and onUploadSuccess only flip mIsUploading, and a successful upload
 * finishes the activity through handleFinish.
 */
package com.alipay.zoloz.zface.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;

import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.zoloz.hardware.camera.impl.PermissionAndroidImpl;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;
import com.drabelio.builder.R;

import java.util.Map;

import unnamed.FaceDialogHelper;
import unnamed.RouteCallback;
import unnamed.ZFacePage;
import unnamed.ZFaceCoreBase;
import unnamed.ZFacePresenter;
import unnamed.ZFaceRouteController;

/**
 * Base of the face screens. onCreate sets the layout, makes the alert helper and the presenter,
 * then calls onInitView; the presenter reports back through the ZFacePage methods. With the camera
 * permission, the Camera1 camera previews into the screen's surface view and feeds the presenter;
 * without it, the permission dialog is shown.
 */
public abstract class BaseFaceActivity extends com.alipay.drabelio.zface.ui.BaseFaceActivity implements ZFacePage, RouteCallback {
    /**
     * Handed to the dialog helper in onCreate as its maximum retry count.
     */
    public static final int MAX_RETRY_TIME = 3;
    public ZFacePresenter mZFacePresenter;
    public FaceDialogHelper mAlertHelper;
    /**
     * Set when a frame completes or an upload is retried, and cleared on upload success; nothing
     * in this class reads it.
     */
    public boolean mIsUploading;
    /**
     * Becomes true on the first permission request and is not reset here, so onResume never asks a
     * second time in this activity instance.
     */
    public boolean mPermissionRequested;
    /**
     * Created lazily by startCamera1 and kept after onPause releases it, so the same object is
     * reused when the screen resumes.
     */
    public PermissionAndroidImpl mCamera1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout goes in before onInitView runs, so subclasses can find their views there; the
        // presenter is built before onInitView for the same reason.
        setContentView(getLayoutResId());
        this.mAlertHelper = createAlertUtils(MAX_RETRY_TIME);
        this.mZFacePresenter = createPresenter(this, this);
        onInitView();
    }

    public FaceDialogHelper createAlertUtils(int maxRetryTime) {
        return new FaceDialogHelper(this, this, maxRetryTime);
    }

    public ZFacePresenter createPresenter(ZFacePage page, RouteCallback callback) {
        // getStringExtra gives null when the launching intent has no APP_TAG extra, and the
        // controller is then built with a null tag.
        return new ZFaceRouteController(page, getIntent().getStringExtra(BioAppManager.APP_TAG), callback);
    }

    /**
     * The layout must contain zface_surface_view, which startCamera1 looks up.
     */
    public abstract int getLayoutResId();

    public void onInitView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The willing step records the microphone: it is asked for with the camera, once.
        boolean askMic = !this.mPermissionRequested && this.mZFacePresenter.remoteConfig.getColl().enableWillingVerify
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
        // After the first request, askMic is always false, so a denied microphone no longer blocks
        // the camera. For example, with willing verify on and only the camera granted, the first
        // onResume requests permissions and the next one starts the camera.
        if (!askMic && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onHasPermissionResume();
        } else if (!this.mPermissionRequested) {
            // Asked once; when granted, the next onResume goes on.
            this.mPermissionRequested = true;
            // Request code 1 is not checked in onRequestPermissionsResult, which only looks at the
            // permission names.
            requestPermissions(askMic ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                    : new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denied camera opens the dialog; a denied microphone is ignored. The dialog's
        // button opens this app's page in the system settings.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                this.mAlertHelper.showCameraPermissionDialog((dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))));
            }
        }
    }

    /**
     * ZFaceActivity overrides this hook to try the NDK camera first.
     */
    public void onHasPermissionResume() {
        startCamera1();
    }

    /** The Camera1 camera previews into the surface view and feeds the presenter. */
    public void startCamera1() {
        // The presenter doubles as the camera callback, so it must be a ZFaceCoreBase or this cast
        // throws ClassCastException.
        if (this.mCamera1 == null) {
            this.mCamera1 = new PermissionAndroidImpl();
            this.mCamera1.mContext = this;
            this.mCamera1.mCameraCallback = (ZFaceCoreBase) this.mZFacePresenter;
        }
        View view = findViewById(R.id.zface_surface_view);
        // A GL view drives the preview itself. A plain SurfaceView is started from post, so its
        // holder is used once the view is attached.
        if (view instanceof CameraGLSurfaceView) {
            ((CameraGLSurfaceView) view).startPreview(this.mCamera1);
        } else {
            view.post(() -> this.mCamera1.startPreview(((SurfaceView) view).getHolder()));
        }
    }

    @Override
    public void onPause() {
        if (this.mCamera1 != null) {
            this.mCamera1.release();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only a route controller is detached from this page; other presenter types are left as
        // they are.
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
        // Passes success to handleFinish, which in this class ignores the flag and just finishes.
        handleFinish(true);
    }

    @Override
    public void changePageColor(String color) {
    }

    @Override
    public void switchToCamera1(boolean on) {
        // false does nothing here; it does not stop a camera that is running.
        if (on) {
            startCamera1();
        }
    }

    @Override
    public void onErrorEvent(String error) {
        // The strings are matched exactly. Any other value, null included, shows the
        // unsupported-device dialog with the device's Build.MODEL.
        if ("cameraInitError".equals(error)) {
            this.mAlertHelper.showCameraInitError();
        } else if ("systemInterrupt".equals(error)) {
            this.mAlertHelper.showSystemInterruptDialog();
        } else {
            this.mAlertHelper.showDeviceUnsupportedDialog(Build.MODEL);
        }
    }

    public void handleFinish(boolean success) {
        finish();
    }

    public void retry(int retryTimes) {
        // Does nothing while the presenter is null, for example before onCreate has run.
        if (this.mZFacePresenter != null) {
            this.mZFacePresenter.retry(retryTimes);
        }
    }

    public void retryUpload() {
        // Only marks the upload as running; no upload is started here.
        this.mIsUploading = true;
    }

    @Override
    public void onPreviewFrame(PreviewData previewData) {
    }

    public void onSurfaceviewInit(double width, double height) {
    }

    public void onFrameQualify(Bitmap bitmap, ToygerFaceAttr toygerFaceAttr) {
    }

    public void releaseCameraView() {
    }
}
