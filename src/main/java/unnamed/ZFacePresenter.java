package unnamed;

import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

/** The presenter of a face screen, as the screens use it. */
public abstract class ZFacePresenter {
    public FaceRemoteConfig remoteConfig;
    public ToygerFaceService faceService;

    public abstract void retry(int retryTimes);

    public abstract void stop();
}
