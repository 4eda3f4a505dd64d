package unnamed;

/** Answers one CameraRequest: its result, or an error code and message. */
public interface RequestCallback {
    void success(Object result);

    void error(String code, String message);
}
