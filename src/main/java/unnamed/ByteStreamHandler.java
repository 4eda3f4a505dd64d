package unnamed;

/**
 * The handler of a recorder's audio data stream: it keeps the sink while Dart listens.
 */
public class ByteStreamHandler implements StreamHandler {
    public EventReporter eventSink;

    @Override
    public void onListen(ChannelEventSink sink) {
        this.eventSink = sink;
    }

    @Override
    public void onCancel() {
        this.eventSink = null;
    }
}
