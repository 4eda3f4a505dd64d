package unnamed;

/**
 * Stand-in for the Flutter engine's method call as the codec decodes it; the same thing as
 * SharedPrefsRequest, under the name the codec and WorkerTask use.
 */
public final class Message2 extends SharedPrefsRequest {
    public Message2(String method, Object arguments) {
        super(method, arguments);
    }
}
