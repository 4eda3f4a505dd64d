package unnamed;

import com.alipay.drabelio.hardware.camera2.SmileCamera;

/**
 * Device state callbacks of a SmileCamera (its mStateCb): the native device was disconnected or
 * failed.
 */
public interface CameraPreview {
    default void onDisconnected(SmileCamera camera) {
    }

    default void onError(SmileCamera camera, int error) {
    }
}
