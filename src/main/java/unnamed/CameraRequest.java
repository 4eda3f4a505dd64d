package unnamed;

/** A request to the camera presenter: a method name and its arguments. */
public final class CameraRequest {
    public final String method;
    public final Object arguments;

    public CameraRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
