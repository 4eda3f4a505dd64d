package unnamed;

import com.alipay.drabelio.hardware.camera2.SmileCamera;

/**
 * Image listener of a SmileCamera: told when the native side has an image of the given size.
 */
public interface CameraCapture {
    default void onImageAvailable(SmileCamera camera, Size size) {
    }
}
