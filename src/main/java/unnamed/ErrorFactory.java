package unnamed;

/** Names the face screen's errors by code: the action of the dialog that tells of each. */
public final class ErrorFactory {
    public String createError(int code) {
        switch (code) {
            case 2:
                return "cameraInitError";
            case 9:
                return "systemInterrupt";
            default:
                return "errorDeviceModel";
        }
    }
}
