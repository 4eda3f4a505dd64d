package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Flutter engine's event sink of one stream listen: events go to Dart on the
 * channel until the stream has ended or another listen has replaced this sink.
 */
public final class ChannelEventSink implements AuthEventSink, EventReporter {
    public final StreamRequestHandler owner;
    public final AtomicBoolean ended = new AtomicBoolean(false);

    public ChannelEventSink(StreamRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void success(Object event) {
        if (ended.get() || owner.activeSink.get() != this) {
            return;
        }
        EventChannelBinding channel = owner.channel;
        channel.messenger.send(channel.name, channel.messenger.codec.encodeBody(event));
    }

    /** An error event, sent as the codec's error envelope, on the same terms as success. */
    @Override
    public void error(String code, String message, Object details) {
        if (ended.get() || owner.activeSink.get() != this) {
            return;
        }
        EventChannelBinding channel = owner.channel;
        channel.messenger.send(channel.name, channel.messenger.codec.encodeRequest(code, message, details));
    }

    @Override
    public void send(Object event) {
        success(event);
    }
}
