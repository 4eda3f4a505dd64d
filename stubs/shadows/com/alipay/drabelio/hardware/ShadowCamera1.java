// Stand-in for the Camera1 device (android.hardware.Camera): Robolectric's camera shadow that, while
// the preview runs, serves NV21 frames of the preview size from ShadowSmileCamera's `frameSource`,
// every `frameIntervalMs`, to the preview callback on the looper of the thread that started it.
package com.alipay.drabelio.hardware;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCamera1 extends ShadowCamera {
    private volatile Thread previewThread;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        stopFrames();
        Camera.Size size = getParameters().getPreviewSize();
        // A real Camera posts preview callbacks to the looper of the thread that opened it, or
        // else the main looper; here it is the thread calling startPreview, and frames ignore the
        // preview format set.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Thread thread = new Thread(() -> serve(handler, size.width, size.height), "camera1");
        thread.setDaemon(true);
        previewThread = thread;
        thread.start();
    }

    @Implementation
    @Override
    protected void stopPreview() {
        stopFrames();
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        stopFrames();
        super.release();
    }

    private void stopFrames() {
        Thread thread = previewThread;
        previewThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void serve(Handler handler, int width, int height) {
        for (int index = 0; previewThread == Thread.currentThread(); index++) {
            byte[] frame = ShadowSmileCamera.frameSource.frame(index, width, height);
            handler.post(() -> {
                if (isPreviewing()) {
                    invokePreviewCallback(frame);
                }
            });
            try {
                Thread.sleep(ShadowSmileCamera.frameIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
