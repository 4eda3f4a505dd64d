package unnamed;

/**
 * Stand-in for the Flutter engine's event channel: a named stream from the platform to Dart on the
 * engine's messenger.
 */
public final class EventChannelBinding {
    public final FlutterEngineInstance messenger;
    public final String name;

    public EventChannelBinding(FlutterEngineInstance messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMethodCallHandler(name, handler == null ? null : new StreamRequestHandler(this, handler));
    }
}
