package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.drabelio.hardware.camera2.SmileCamera;

/**
 * Delivers a SmileCamera's native events on its looper: 0 device disconnected and 1 device error
 * go to the state callback, 2 (an image is ready) to the image listener with the size stored for
 * that message.
 */
public final class EventHandler extends Handler {
    public final SmileCamera camera;

    public EventHandler(SmileCamera camera, Looper looper) {
        super(looper);
        this.camera = camera;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (camera.mStateCb != null) {
                    camera.mStateCb.onDisconnected(camera);
                }
                return;
            case 1:
                if (camera.mStateCb != null) {
                    camera.mStateCb.onError(camera, msg.arg1);
                }
                return;
            case 2: {
                // Removed in every case, so the map does not keep handled messages.
                Size size = camera.mAImageMap.remove(msg);
                if (camera.mImageListener != null && size != null) {
                    camera.mImageListener.onImageAvailable(camera, size);
                }
                return;
            }
            default:
                super.handleMessage(msg);
        }
    }
}
