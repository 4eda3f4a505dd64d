package com.alipay.zoloz.hardware.camera.impl;

import android.hardware.Camera;

import java.util.List;

import unnamed.CameraCallback;

/**
 * The Camera1 device: the open camera, who hears of its frames (PreviewFrameHandler relays them),
 * the frame and preview sizes, and the focus mode choice (TaskRunnable kind 20).
 */
public class PermissionAndroidImpl {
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
}
