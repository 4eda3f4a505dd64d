// Stand-in for the camera device and libndk_camera, the native half of SmileCamera: a Robolectric
// shadow that writes its native methods in Java. It opens any camera id, offers the sizes of
// `sizes`, and while the preview runs serves NV21 frames of the requested face size, taken from
// `frameSource`, to SmileCamera's own upcall on a thread of its own.
package com.alipay.drabelio.hardware;

import com.alipay.drabelio.hardware.camera2.SmileCamera;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = SmileCamera.class, isInAndroidSdk = false)
public class ShadowSmileCamera {
    /** Gives frame number index of the requested size, NV21. */
    public interface FrameSource {
        byte[] frame(int index, int width, int height);
    }

    /** Grey ramps that move with the frame number. */
    public static volatile FrameSource frameSource = (index, width, height) -> {
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i < width * height ? (i % width + i / width + index) : 128);
        }
        return frame;
    };
    /** The sizes the device offers, "WxHxFORMAT" separated by commas. */
    public static volatile String sizes = "1280x720x35,640x480x35";
    /** Milliseconds between two frames. */
    public static volatile long frameIntervalMs = 33;

    private Object cameraRef;
    private int width;
    private int height;
    private int requestIndices;
    private volatile Thread previewThread;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long nativeSetup(Object cameraRef, int cameraId) {
        this.cameraRef = cameraRef;
        return cameraId + 1L;
    }

    @Implementation
    protected String nativeGetSupportedImageFormat(long ndkCamera, int format) {
        StringBuilder offered = new StringBuilder();
        for (String size : sizes.split(",")) {
            if (size.endsWith("x" + format)) {
                offered.append(offered.length() > 0 ? "," : "").append(size);
            }
        }
        return offered.toString();
    }

    /** For the face (2) and code (4) streams the values are width, height and format. */
    @Implementation
    protected boolean setNativeDataInfo(long ndkCamera, int reqIndex, int width, int height, int format) {
        if (reqIndex == SmileCamera.FACE_REQUEST_INDEX || reqIndex == SmileCamera.CODE_REQUEST_INDEX) {
            this.width = width;
            this.height = height;
        }
        return true;
    }

    @Implementation
    protected void nativeSetRequestIndices(long ndkCamera, int requestIndices) {
        this.requestIndices = requestIndices;
    }

    @Implementation
    protected void nativeStartPreview(long ndkCamera, boolean start) {
        stopPreview();
        if (start) {
            Thread thread = new Thread(this::servePreview, "ndk_camera");
            thread.setDaemon(true);
            previewThread = thread;
            thread.start();
        }
    }

    @Implementation
    protected void nativeRelease(long ndkCamera) {
        stopPreview();
    }

    private void stopPreview() {
        Thread thread = previewThread;
        previewThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void servePreview() {
        ByteBuffer sign = ByteBuffer.allocateDirect(8);
        for (int index = 0; previewThread == Thread.currentThread(); index++) {
            byte[] data = frameSource.frame(index, width, height);
            ByteBuffer frame = ByteBuffer.allocateDirect(data.length);
            frame.put(data).flip();
            sign.clear();
            sign.putLong(index).flip();
            ReflectionHelpers.callStaticMethod(SmileCamera.class, "onNativeFrameCome",
                    ClassParameter.from(Object.class, cameraRef), ClassParameter.from(ByteBuffer.class, frame),
                    ClassParameter.from(ByteBuffer.class, sign), ClassParameter.from(int.class, requestIndices),
                    ClassParameter.from(int.class, 0));
            try {
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
