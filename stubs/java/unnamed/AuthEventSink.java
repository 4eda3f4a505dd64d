package unnamed;

/**
 * Stand-in for the Flutter engine's event sink as the auth listeners call it: send hands one event
 * to Dart's stream.
 */
public interface AuthEventSink {
    void send(Object event);
}
