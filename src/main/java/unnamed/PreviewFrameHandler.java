/*
 * Camera preview callback that wraps each frame, together with the target's width, height and
 * preview size, in CameraSettings and hands it to the target's mCameraCallback. Modes 0 and 1
 * forward frames directly. Any other mode does the same unless the build flag and the app package
 * are both debuggable; then a config setting picks collect mode, which saves each frame to
 * external storage before forwarding it, or mock mode, which replaces the live frame with a saved
 * one. DeviceInfoUtil.frameIndex is shared static state numbering those files across calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.impl.PermissionAndroidImpl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

// 相机取帧回调
public final class PreviewFrameHandler implements Camera.PreviewCallback {

    /**
     * 0 and 1 behave identically; every other value enables the debug test-mode path.
     */
    public final int mode;
    /**
     * Cast to PermissionAndroidImpl on each non-null frame, so another type fails with
     * ClassCastException.
     */
    public final Object target;

    public PreviewFrameHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // 判断应用是否为可调试包，取不到包信息时按不可调试处理
    private static boolean isDebuggable(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit of this package's own ApplicationInfo; any exception
            // yields false, which keeps the test modes off.
            return (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {

        if (mode == 0) {

            // 摄像头取帧返回
            if (frame == null || ((PermissionAndroidImpl) target).mCameraCallback == null) {
                // Without a frame or a registered callback the frame is dropped silently.
                return;
            }
            // ByteBuffer.wrap does not copy, so the callback reads the camera's own array.
            CameraSettings settings = new CameraSettings(ByteBuffer.wrap(frame), ((PermissionAndroidImpl) target).mWidth,
                    ((PermissionAndroidImpl) target).mHeight, ((PermissionAndroidImpl) target).mPreviewWidth,
                    ((PermissionAndroidImpl) target).mPreviewHeight);
            ((PermissionAndroidImpl) target).mCameraCallback.onPreviewFrame(settings);
        }
        else if (mode == 1)
        {

            // 摄像头取帧返回
            if (frame == null || ((PermissionAndroidImpl) target).mCameraCallback == null) {
                return;
            }
            CameraSettings settings = new CameraSettings(ByteBuffer.wrap(frame), ((PermissionAndroidImpl) target).mWidth,
                    ((PermissionAndroidImpl) target).mHeight, ((PermissionAndroidImpl) target).mPreviewWidth,
                    ((PermissionAndroidImpl) target).mPreviewHeight);
            ((PermissionAndroidImpl) target).mCameraCallback.onPreviewFrame(settings);
        }
        else {
            //判断 isDebug
            if(null != frame && ((PermissionAndroidImpl) target).mCameraCallback!= null) {

                // Test modes need both the build flag from DeviceInfoUtil and a debuggable
                // package; otherwise the live frame is forwarded exactly as in modes 0 and 1.
                if (DeviceInfoUtil.isDebugBuild() && isDebuggable(((PermissionAndroidImpl) target).mContext)) {
                    String autoTestMode = (String) ConfigCenter.getInstance().settings.get("drabelio.test.auto.mode");
                    if (TextUtils.equals(autoTestMode, "collect")) {   // 功能调试专用，采集离线数据模式
                        DeviceInfoUtil.testMode = "collect";
                        // Collected frames go to a directory whose name carries the mode suffix,
                        // while mock mode reads from the directory without it.
                        File file = new File(Environment.getExternalStorageDirectory(), "smatch_test_" + DeviceInfoUtil.testMode);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // File names are camera_data plus the current index, e.g. camera_data0,
                        // camera_data1 and so on.
                        File fileForSave = new File(file, "camera_data" + DeviceInfoUtil.frameIndex + "");
                        FileOutputStream fos = null;
                        BufferedOutputStream bos = null;

                        try {
                            // A file left with the same index from an earlier run is overwritten.
                            if (fileForSave.exists()) {
                                fileForSave.delete();
                            }
                            fileForSave.createNewFile();
                            fos = new FileOutputStream(fileForSave);
                            bos = new BufferedOutputStream(fos);
                            bos.write(frame);
                            bos.flush();
                        } catch (Exception e) {
                            // A failed write is only printed; the live frame is still forwarded
                            // and frameIndex still advances by one.
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    BioLog.e(e);
                                }
                            }

                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (Exception e) {
                                    BioLog.e(e);
                                }
                            }

                        }

                        DeviceInfoUtil.frameIndex++;

                        CameraSettings settings = new CameraSettings(ByteBuffer.wrap(frame), ((PermissionAndroidImpl) target).mWidth, ((PermissionAndroidImpl) target).mHeight, ((PermissionAndroidImpl) target).mPreviewWidth, ((PermissionAndroidImpl) target).mPreviewHeight);
                        ((PermissionAndroidImpl) target).mCameraCallback.onPreviewFrame(settings);
                    } else if (TextUtils.equals((String) ConfigCenter.getInstance().settings.get("drabelio.test.auto.mode"), "mock")) {  // 功能调试专用，离线数据模拟摄像头模式
                        DeviceInfoUtil.testMode = "mock";
                        File file = new File(Environment.getExternalStorageDirectory(), "smatch_test");
                        byte[] data = null;
                        if (file.listFiles() != null) {
                            // count is the number of directory entries, and the index wraps to 0
                            // once it passes count - 1; with 3 files the reads go 0, 1, 2, 0, 1,
                            // and so on.
                            int count = file.listFiles().length;
                            if (DeviceInfoUtil.frameIndex > count - 1) {
                                DeviceInfoUtil.frameIndex = 0;
                            }
                            File rawFile = new File(Environment.getExternalStorageDirectory(), "smatch_test" + File.separator + "camera_data" + DeviceInfoUtil.frameIndex + "");
                            BioLog.e("frameIndex = " + DeviceInfoUtil.frameIndex);
                            // The buffer is sized by available() and filled by a single read; any
                            // exception leaves data null.
                            try (FileInputStream fis = new FileInputStream(rawFile)) {
                                data = new byte[fis.available()];
                                fis.read(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                data = null;
                            }

                            // The index advances only after a successful read, so a failed file is
                            // retried on the next frame.
                            if (data != null) {
                                DeviceInfoUtil.frameIndex++;
                            }
                        }

                        // A missing directory, where listFiles returns null, also arrives here
                        // with data null and produces only a warning.
                        if (data != null) {
                            CameraSettings settings = new CameraSettings(ByteBuffer.wrap(data), ((PermissionAndroidImpl) target).mWidth, ((PermissionAndroidImpl) target).mHeight, ((PermissionAndroidImpl) target).mPreviewWidth, ((PermissionAndroidImpl) target).mPreviewHeight);
                            ((PermissionAndroidImpl) target).mCameraCallback.onPreviewFrame(settings);
                        } else {
                            BioLog.w("Camera", "auto test mock wrong, data is null");
                        }
                    } else {
                        // Any other setting value, including none, drops the frame with only a
                        // warning.
                        BioLog.w("Camera", "auto test something wrong");
                    }
                } else {
                    // Outside the debuggable test path the live frame is forwarded unchanged.
                    CameraSettings settings = new CameraSettings(ByteBuffer.wrap(frame), ((PermissionAndroidImpl) target).mWidth, ((PermissionAndroidImpl) target).mHeight, ((PermissionAndroidImpl) target).mPreviewWidth, ((PermissionAndroidImpl) target).mPreviewHeight);
                    ((PermissionAndroidImpl) target).mCameraCallback.onPreviewFrame(settings);
                }
            }
        }
    }
}
