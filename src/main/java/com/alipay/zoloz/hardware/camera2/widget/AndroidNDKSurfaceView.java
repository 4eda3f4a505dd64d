/*
 * Provides a camera surface view whose camera controller runs on its own background looper thread.
 * The controller is created lazily on the first request, from an instance or a static caller, and
 * then shared through a static field.
 */
package com.alipay.zoloz.hardware.camera2.widget;

import android.content.Context;
import android.os.HandlerThread;
import android.util.AttributeSet;

import com.alipay.zoloz.hardware.camera.widget.CameraSurfaceView;

import unnamed.CameraApi;
import unnamed.NdkCamera2Controller;

public class AndroidNDKSurfaceView extends CameraSurfaceView {

    public static HandlerThread cameraThread;

    public AndroidNDKSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CameraApi getCameraInterface() {
        return getCameraInterface(mContext);
    }


    /**
     * While the shared controller field is null, this starts a daemon, max-priority HandlerThread
     * and builds the controller on its looper; later calls return that same controller, whatever
     * context they pass.
     */
    public static CameraApi getCameraInterface(Context context) {
        if (mCameraInterface == null) {
            cameraThread = new HandlerThread("ndkCamera");
            cameraThread.setDaemon(true);
            cameraThread.setPriority(Thread.MAX_PRIORITY);
            cameraThread.start();
            mCameraInterface = new NdkCamera2Controller(context, cameraThread.getLooper());
        }

        return mCameraInterface;
    }
}
