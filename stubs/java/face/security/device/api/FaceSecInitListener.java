// Stands in for the face-guard SDK (face.security.device.api), which no registry serves.
package face.security.device.api;

/** Told when FaceSecDevice.init has finished, with its code. */
public interface FaceSecInitListener {
    void onInitFinish(int code);
}
