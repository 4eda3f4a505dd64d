/*
 * Wraps a native camera object whose handle, created by nativeSetup from a weak reference to this
 * wrapper, sits in mNdkCamera until close resets it to 0. Callers record preview, face and code
 * surfaces and request settings through the setters, then call startCapture, which hands all three
 * surfaces to native code under mLock before starting the preview. Native code calls back through
 * three static methods that unwrap the weak reference and drop the call if the wrapper is gone.
 * postEventFromNative routes events to an EventHandler. onNativeCameraError and onNativeFrameCome
 * work on the image listener as an NdkCamera2Controller, copying frames into that class's static
 * buffers.
 */
package com.alipay.drabelio.hardware.camera2;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Surface;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CameraSettings;
import unnamed.NdkCamera2Controller;
import unnamed.Size;
import unnamed.EventHandler;
import unnamed.CameraCapture;
import unnamed.CameraPreview;

@TargetApi(24)
@Keep
public class SmileCamera {
    /**
     * Serializes the calls that change native request state: data info, request indices and the
     * surface hand-off in startCapture.
     */
    private final Object mLock;
    private final String mCameraId;
    private static final int MSG_DEVICE_DISCONNECTED = 0;
    private static final int MSG_DEVICE_ERROR = 1;
    public static final int RGB_888 = 3;
    /**
     * Each request index is a single bit (1, 2, 4, 8), so an OR such as PREVIEW_REQUEST_INDEX |
     * FACE_REQUEST_INDEX gives 3 and keeps both bits distinct.
     */
    public static final int PREVIEW_REQUEST_INDEX = 1;
    public static final int FACE_REQUEST_INDEX = 2;
    public static final int CODE_REQUEST_INDEX = 4;
    public static final int DEPTH_REQUEST_INDEX = 8;
    private static final int MSG_NATIVE_FRAME_AVAILABLE = 2;
    private int mRequestIndices = 0;
    /**
     * Zero means no live native camera; close, startCapture and stopCapture check it, while the
     * other native calls pass it on as it is.
     */
    private long mNdkCamera = 0;
    private Surface mPreviewSurface = null;
    private Surface mFaceSurface = null;
    private Surface mCodeSurface = null;
    private EventHandler mEventHandler = null;
    /**
     * Filled by postEventFromNative with a Size for each frame-available message, keyed by the
     * Message object itself; the concurrent map lets the writing and reading threads differ.
     */
    public AbstractMap<Message, Size> mAImageMap = new ConcurrentHashMap();
    public CameraCapture mImageListener = null;
    public CameraPreview mStateCb;

    private final native void nativeDumpImage(long ndkCamera);

    private final native String nativeGetSupportedImageFormat(long ndkCamera, int format);

    private final native void nativeRelease(long ndkCamera);

    private final native void nativeSetMeteringArea(long ndkCamera, float x1, float y1, float x2, float y2);

    private final native void nativeSetRequestIndices(long ndkCamera, int requestIndices);

    private final native void nativeSetSoFun(long ndkCamera, int datatype, String param1, String param2, String param3);

    private final native long nativeSetup(Object cameraRef, int cameraId);

    private final native void nativeStartPreview(long ndkCamera, boolean start);

    private final native boolean setNativeDataInfo(long ndkCamera, int reqIndex, int rotate, int width, int height);

    private final native void setNativeSurfaces(long ndkCamera, Object previewSurface, Object faceSurface, Object codeSurface);

    static {
        System.loadLibrary("ndk_camera");
    }

    public SmileCamera(String cameraId, CameraPreview stateCb, Handler handler) {
        Looper looper;
        this.mLock = new Object();
        this.mCameraId = cameraId;
        this.mStateCb = stateCb;
        // Chooses a looper in order: the given handler's, then the calling thread's, then the main
        // one; events are dropped in postEventFromNative only when all three are missing.
        if (handler != null) {
            this.mEventHandler = new EventHandler(this, handler.getLooper());
        } else if ((looper = Looper.myLooper()) != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            this.mEventHandler = null;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric id, so the native camera
        // is set up only for ids such as "0" or "1".
        this.mNdkCamera = nativeSetup(new WeakReference(this), Integer.parseInt(cameraId));
        BioLog.d("AndroidNDKCamera2", "run: mNdkCamera " + this.mNdkCamera);
    }

    public long getNativePtr() {
        return this.mNdkCamera;
    }

    /**
     * Passes its three ints into the rotate, width and height slots of setNativeDataInfo under
     * CODE_REQUEST_INDEX (4), and refuses once setCodeSurface has stored a non-null surface.
     */
    public boolean setCodeDataInfo(int yRowstride, int xRowstride, int pixelStride) throws IllegalAccessException {
        boolean imageSettingResult;
        // Code data info may be set only while no code surface is attached.
        if (this.mCodeSurface == null) {
            synchronized (this.mLock) {
                imageSettingResult = setNativeDataInfo(this.mNdkCamera, CODE_REQUEST_INDEX, yRowstride, xRowstride, pixelStride);
            }
            return imageSettingResult;
        }
        throw new IllegalAccessException("Code surface is not null");
    }

    /**
     * Mirrors setCodeDataInfo with FACE_REQUEST_INDEX (2), gated on the face surface instead.
     */
    public boolean setFaceDataInfo(int yRowstride, int xRowstride, int pixelStride) throws IllegalAccessException {
        boolean imageSettingResult;
        // Same rule for the face surface.
        if (this.mFaceSurface == null) {
            synchronized (this.mLock) {
                imageSettingResult = setNativeDataInfo(this.mNdkCamera, FACE_REQUEST_INDEX, yRowstride, xRowstride, pixelStride);
            }
            return imageSettingResult;
        }
        throw new IllegalAccessException("Face Surface is not null");
    }

    /**
     * Takes any reqIndex without checking it against the index constants, so validation is left to
     * native code.
     */
    public boolean setRequestImage(int reqIndex, int rotate, int width, int height) {
        boolean imageSettingResult;
        synchronized (this.mLock) {
            imageSettingResult = setNativeDataInfo(this.mNdkCamera, reqIndex, rotate, width, height);
        }
        return imageSettingResult;
    }

    /**
     * Clearing the handle after release makes a second close a no-op; calls made afterwards pass 0
     * to native code.
     */
    public void close() {
        long ndkCamera = this.mNdkCamera;
        if (ndkCamera != 0) {
            nativeRelease(ndkCamera);
            this.mNdkCamera = 0;
        }
    }

    /**
     * The native callbacks cast this listener to NdkCamera2Controller, so it must be one.
     */
    public void setOnNativeImageAvailableListener(CameraCapture cameraCapture) {
        this.mImageListener = cameraCapture;
    }

    public int getRequestIndices() {
        int indices;
        synchronized (this.mLock) {
            indices = this.mRequestIndices;
        }
        return indices;
    }

    /**
     * Values of zero or below are logged and ignored. A value equal to the current one skips the
     * native call, so calling with 3 twice reaches native code once.
     */
    public void setRequestIndices(int requestIndices) {
        if (requestIndices <= 0) {
            BioLog.w("AndroidNDKCamera2", "invalidate indices " + requestIndices);
            return;
        }
        synchronized (this.mLock) {
            if (this.mRequestIndices != requestIndices) {
                this.mRequestIndices = requestIndices;
                BioLog.d("AndroidNDKCamera2", "new request indices " + requestIndices);
                nativeSetRequestIndices(this.mNdkCamera, this.mRequestIndices);
            }
        }
    }

    public void dumpImage() {
        nativeDumpImage(this.mNdkCamera);
    }

    /**
     * Stored surfaces take effect only at the next startCapture, which sends all three to native
     * code together.
     */
    public void setCodeSurface(Surface codeSurface) {
        this.mCodeSurface = codeSurface;
    }

    public void setFaceSurface(Surface faceSurface) {
        this.mFaceSurface = faceSurface;
    }

    public void setPreviewSurface(Surface previewSurface) {
        this.mPreviewSurface = previewSurface;
    }

    /**
     * Surfaces are handed over under the lock, then the preview starts outside it; null surfaces
     * are passed as they are.
     */
    public void startCapture() {
        BioLog.d("AndroidNDKCamera2", "startCapture ");
        if (this.mNdkCamera != 0) {
            synchronized (this.mLock) {
                setNativeSurfaces(this.mNdkCamera, this.mPreviewSurface, this.mFaceSurface, this.mCodeSurface);
            }
            nativeStartPreview(this.mNdkCamera, true);
        }
    }

    /**
     * Only pauses the preview and keeps the native handle; close is still needed to release it.
     */
    public void stopCapture() {
        long ndkCamera = this.mNdkCamera;
        if (ndkCamera != 0) {
            nativeStartPreview(ndkCamera, false);
        }
    }

    /**
     * Each normalized coordinate must lie in 0 to 1 inclusive. For example, x2 = 1.2 logs an error
     * and the metering area stays unchanged.
     */
    public void setMeteringArea(float x1, float y1, float x2, float y2) {
        if (x1 < 0.0f || x1 > 1.0d || y1 < 0.0f || y1 > 1.0d || x2 < 0.0f || x2 > 1.0d || y2 < 0.0f || y2 > 1.0d) {
            BioLog.e("AndroidNDKCamera2", "Requested metering areas are malformed");
        } else {
            nativeSetMeteringArea(this.mNdkCamera, x1, y1, x2, y2);
        }
    }

    /**
     * Fills the two unused string slots with empty strings.
     */
    public void setSoFun(int datatype, String data) {
        setSoFun(datatype, data, "", "");
    }

    public void setSoFun(int datatype, String param1, String param2, String param3) {
        nativeSetSoFun(this.mNdkCamera, datatype, param1, param2, param3);
    }

    @Keep
    private static void postEventFromNative(Object baseCamera, int what, int arg1, int arg2, int arg3, long obj) {
        SmileCamera camera = (SmileCamera) ((WeakReference) baseCamera).get();
        if (camera != null) {
            Handler handler = camera.mEventHandler;
            if (handler != null) {
                Message msg = handler.obtainMessage(what, arg1, arg2, null);
                // The size is stored before sending, so the message is already in the map when
                // handled.
                if (what == MSG_NATIVE_FRAME_AVAILABLE) {
                    // Stored as Size(arg1, arg2), so arg1 = 640 and arg2 = 480 give a 640 by 480
                    // entry.
                    camera.mAImageMap.put(msg, new Size(arg1, arg2));
                }
                camera.mEventHandler.sendMessage(msg);
            }
        }
    }

    @Keep
    private static void onNativeCameraError(Object baseCamera, String data) {
        SmileCamera camera = (SmileCamera) ((WeakReference) baseCamera).get();
        if (camera != null) {
            BioLog.w("AndroidNDKCamera2", "onNativeCameraError:" + data);
            CameraCapture listener = camera.mImageListener;
            if (listener != null) {
                NdkCamera2Controller controller = (NdkCamera2Controller) listener;
                if (TextUtils.isEmpty(data)) {
                    data = "onNativeCameraError";
                }
                BioLog.e("AndroidNDKCamera2", data);
                controller.demote("4_CAMERA_OPEN_COLOR_NATIVE_ERROR", data);
            }
        }
    }

    @Keep
    private static void onNativeFrameCome(Object baseCamera, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, int indices, int controlFlag) {
        SmileCamera camera = (SmileCamera) ((WeakReference) baseCamera).get();
        if (camera != null) {
            BioLog.w("AndroidNDKCamera2", "invalidate indices disturb:" + indices + " sign:" + byteBuffer2 + " tag:" + controlFlag);
            CameraCapture listener = camera.mImageListener;
            if (listener != null) {
                NdkCamera2Controller controller = (NdkCamera2Controller) listener;
                if (controller.cameraOpened && controller.degradeCount < 10) {
                    // A positive timestamp marks a first frame not yet timed; setting it to -1
                    // makes the cost log appear once.
                    if (controller.timestamp > 0) {
                        BioLog.d("AndroidNDKCamera2", "AndroidNDKCamera2first frame cost " + (System.currentTimeMillis() - controller.timestamp) + " ms.");
                        controller.timestamp = -1;
                    }
                    ByteBuffer tempBuffer = NdkCamera2Controller.bufferOne;
                    // Capacity must match exactly; a frame of any other size counts as bad, never
                    // copied in part.
                    if (byteBuffer.capacity() == tempBuffer.capacity()) {
                        // rewind sets position 0, put copies the source's remaining bytes, and
                        // flip sets the limit to the copied length with position 0, so readers see
                        // exactly the new frame.
                        tempBuffer.rewind();
                        tempBuffer.put(byteBuffer);
                        tempBuffer.flip();
                        // A good frame resets the bad-frame run, so 9 mismatches followed by one
                        // match start counting from 0 again.
                        controller.degradeCount = 0;
                        if (NdkCamera2Controller.bufferTwo == null) {
                            // bufferTwo is allocated once, sized from the second buffer of the
                            // first accepted frame, and reused afterwards.
                            NdkCamera2Controller.bufferTwo = ByteBuffer.allocateDirect(byteBuffer2.capacity());
                        }
                        NdkCamera2Controller.bufferTwo.rewind();
                        NdkCamera2Controller.bufferTwo.put(byteBuffer2);
                        NdkCamera2Controller.bufferTwo.flip();
                        CameraSettings data = new CameraSettings(tempBuffer, controller.previewSize.width, controller.previewSize.height, controller.previewSize.width, controller.previewSize.height);
                        if (controller.callback != null) {
                            controller.callback.onPreviewFrame(data);
                        }
                        controller.running = true;
                        // released guards onSuccess, so it fires on the first good frame and not
                        // again while the flag stays true.
                        if (controller.callback != null && !controller.released) {
                            controller.callback.onSuccess();
                            controller.released = true;
                        }
                        if (controller.handler != null) {
                            // Cancels the pending timeout, since a frame has now arrived.
                            controller.handler.removeCallbacks(controller.timeoutTask);
                            return;
                        }
                        return;
                    }
                    // On a mismatch the buffer is cleared and the run grows. The tenth consecutive
                    // mismatch demotes the controller, and later frames then fail the degradeCount
                    // < 10 check above.
                    tempBuffer.clear();
                    controller.degradeCount++;
                    BioLog.w("AndroidNDKCamera2", "this maybe the last cache frame,byteBuffer capacity=" + tempBuffer.capacity() + ",remaing=" + tempBuffer.remaining() + ",but data.len=" + byteBuffer.capacity());
                    if (controller.degradeCount >= 10) {
                        controller.demote("3_CAMERA_OPEN_COLOR_DEVICE_BUFFER_ERROR", "" + indices);
                    }
                }
            }
        }
    }

    /**
     * Returns null for null input or when no entry parses, so callers never receive an empty list.
     */
    private ArrayList<Size> splitSize(String sizeStrings) {
        if (sizeStrings == null) {
            return null;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(sizeStrings);
        ArrayList<Size> sizeList = new ArrayList<>();
        Iterator<String> it = splitter.iterator();
        while (it.hasNext()) {
            Size size = strToSize(it.next());
            if (size != null) {
                sizeList.add(size);
            }
        }
        if (sizeList.size() == 0) {
            return null;
        }
        return sizeList;
    }

    /**
     * May return null, as splitSize explains.
     */
    public List<Size> getSupportedPreviewSizes(int format) {
        String sizeStrings = nativeGetSupportedImageFormat(this.mNdkCamera, format);
        return splitSize(sizeStrings);
    }

    /**
     * Needs at least three parts split on "x"; the third is parsed only to check that it is a
     * number. "640x480x1" gives Size(640, 480), "640x480" logs an error and gives null, and a
     * non-numeric part throws NumberFormatException.
     */
    private Size strToSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // expected form: <width>x<height>x<format>
        String[] size = str.split("x");
        if (size.length >= 3) {
            int w = Integer.parseInt(size[0]);
            int h = Integer.parseInt(size[1]);
            Integer.parseInt(size[2]);
            return new Size(w, h);
        }
        BioLog.e("AndroidNDKCamera2", "Invalid size parameter string=" + str);
        return null;
    }
}
