package unnamed;

/**
 * Stand-in for the Flutter engine's method call: the method name and its decoded arguments.
 */
public class SharedPrefsRequest {
    public final String method;
    public final Object arguments;

    public SharedPrefsRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
