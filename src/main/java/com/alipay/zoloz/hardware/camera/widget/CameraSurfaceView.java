package com.alipay.zoloz.hardware.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import unnamed.CameraApi;

/**
 * Surface view that shows a face camera's preview. The camera is one shared instance, built by
 * the subclass on first use and dropped by release().
 */
public class CameraSurfaceView extends SurfaceView {
    public static CameraApi mCameraInterface;
    protected Context mContext;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CameraApi getCameraInterface() {
        return mCameraInterface;
    }

    /** Forgets the shared camera, so the next getCameraInterface builds a new one. */
    public static void release() {
        mCameraInterface = null;
    }
}
