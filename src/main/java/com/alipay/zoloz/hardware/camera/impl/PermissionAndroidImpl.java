package com.alipay.zoloz.hardware.camera.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;

import java.io.IOException;
import java.util.List;

import unnamed.CameraCallback;
import unnamed.PreviewFrameHandler;
import unnamed.TaskRunnable;

/**
 * The Camera1 device: the open camera, who hears of its frames (PreviewFrameHandler relays them),
 * the frame and preview sizes, and the focus mode choice (TaskRunnable kind 20). As the camera of a
 * CameraGLSurfaceView it opens the front camera and previews into the view's texture (or into a
 * surface view's holder); once the preview runs, the focus mode is chosen and the callback told.
 */
public class PermissionAndroidImpl implements CameraGLSurfaceView.PreviewCamera {
    public Context mContext;
    public boolean focusStatus;
    public Camera mCamera;
    public CameraCallback mCameraCallback;
    public int mWidth;
    public int mHeight;
    public int mPreviewWidth;
    public int mPreviewHeight;

    /** Picks continuous-video focus, else auto, when the camera has it, and applies the parameters. */
    public void adjustBestFocusMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null) {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        mCamera.setParameters(parameters);
    }

    /** Opens the front camera, else the first one, and registers the frame relay of the given mode. */
    public void startPreview(SurfaceTexture surfaceTexture, int mode) {
        startPreview(surfaceTexture, null, mode);
    }

    public void startPreview(SurfaceHolder holder) {
        startPreview(null, holder, 0);
    }

    private void startPreview(SurfaceTexture surfaceTexture, SurfaceHolder holder, int mode) {
        try {
            if (mCamera == null) {
                int id = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                    Camera.getCameraInfo(i, info);
                    id = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? i : id;
                }
                mCamera = Camera.open(id);
            }
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mWidth = mPreviewWidth = size.width;
            mHeight = mPreviewHeight = size.height;
            if (holder != null) {
                mCamera.setPreviewDisplay(holder);
            } else {
                mCamera.setPreviewTexture(surfaceTexture);
            }
            mCamera.setPreviewCallback(new PreviewFrameHandler(this, mode));
            mCamera.startPreview();
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 20));
            if (mCameraCallback != null) {
                mCameraCallback.onSuccess();
            }
        } catch (IOException | RuntimeException e) {
            BioLog.e(e);
            if (mCameraCallback != null) {
                mCameraCallback.onError(-1);
            }
        }
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture) {
        startPreview(surfaceTexture, 0);
    }

    /** Stops the preview and lets the camera go. */
    public void release() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
