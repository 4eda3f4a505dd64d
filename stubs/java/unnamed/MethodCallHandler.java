package unnamed;

/**
 * Stand-in for the Flutter engine's method-call handler: a channel hands each call from Dart to it.
 */
public interface MethodCallHandler {
    void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result);
}
