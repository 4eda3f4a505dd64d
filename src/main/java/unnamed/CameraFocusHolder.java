package unnamed;

import android.hardware.Camera;

/** A Camera1 device whose focus is reset (TaskRunnable kind 0): the camera and how to apply new parameters. */
public class CameraFocusHolder {
    public Camera mCamera;

    public CameraFocusHolder(Camera camera) {
        this.mCamera = camera;
    }

    public void applyParameters(Camera.Parameters parameters) {
        mCamera.setParameters(parameters);
    }
}
