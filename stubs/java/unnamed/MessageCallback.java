package unnamed;

/**
 * Stand-in for the Flutter engine's basic-message reply: the decoded message Dart answered with.
 */
public interface MessageCallback {
    void onMessage(Object message);
}
