package unnamed;

import java.nio.ByteBuffer;

/**
 * A preview size and rotation, or one preview frame: the NV21 buffer with the frame and preview
 * sizes.
 */
public final class CameraSettings {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    public CameraSettings() {
    }

    public CameraSettings(ByteBuffer buffer, int width, int height, int previewWidth, int previewHeight) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
