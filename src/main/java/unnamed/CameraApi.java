package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;

import java.util.List;

/**
 * A face camera as the collection session and the surface views drive it: set up, preview into a
 * surface, frames and errors through the callback, camera parameters, release.
 */
public interface CameraApi {
    int getColorWidth();

    int getColorHeight();

    void initCamera(int mode, int preferFrontFacing, boolean frameReadableOutside);

    void initCamera(DeviceSetting deviceSetting);

    void resetParams();

    void setCallback(CameraCallback callback);

    String getCameraSN();

    String getFirmwareVersion();

    void startCamera();

    void stopCamera();

    void startPreview(SurfaceHolder holder, float ratio, int width, int height);

    void resumePreview();

    void stopPreview();

    CameraParams getCameraParams();

    void setCameraParams(List params);

    void setOntShotPreviewCallback();

    void getExif(boolean waitForExif);

    Rect getROI();

    void autoFocus(List holes, Camera.AutoFocusCallback callback);

    int getPreviewWidth();

    int getPreviewHeight();

    int getCameraViewRotation();

    boolean isMirror();

    void releaseCamera();
}
