package unnamed;

import com.alipay.zoloz.zface.ui.BaseFaceActivity;

/** The screen a capture host collects from, as the camera view it may release at the end. */
public final class CameraViewSession {
    public final BaseFaceActivity cameraView;

    public CameraViewSession(BaseFaceActivity cameraView) {
        this.cameraView = cameraView;
    }
}
