package unnamed;

/**
 * Stand-in for the Flutter engine's event-channel handler: Dart's listen and cancel on a stream.
 */
public interface StreamHandler {
    void onListen(ChannelEventSink sink);

    void onCancel();
}
