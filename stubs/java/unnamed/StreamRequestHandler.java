package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Flutter engine's handler of an event channel: Dart's "listen" opens a new sink
 * for the stream handler, "cancel" ends the active one.
 */
public final class StreamRequestHandler implements MethodCallHandler {
    public final EventChannelBinding channel;
    public final StreamHandler handler;
    public final AtomicReference<ChannelEventSink> activeSink = new AtomicReference<>();

    public StreamRequestHandler(EventChannelBinding channel, StreamHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        if (call.method.equals("listen")) {
            ChannelEventSink sink = new ChannelEventSink(this);
            if (activeSink.getAndSet(sink) != null) {
                handler.onCancel();
            }
            handler.onListen(sink);
            result.success(null);
        } else if (call.method.equals("cancel")) {
            if (activeSink.getAndSet(null) == null) {
                result.error("error", "No active stream to cancel", null);
                return;
            }
            handler.onCancel();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
