package unnamed;

/**
 * A recorder's links to Dart: the state stream's subscriber and the method channel.
 */
public final class StateStore {
    public final StreamSubscriber subscriber;
    public final RecordingContext channel;
    /** The recorder's audio data stream, and the handler its engine's status events are posted to. */
    public AudioDataSink dataSink;
    public android.os.Handler handler;

    public StateStore(StreamSubscriber subscriber, RecordingContext channel) {
        this.subscriber = subscriber;
        this.channel = channel;
    }

    /** Answers the method call with the error: its message (or its text) and its cause as text. */
    public static void reportError(MethodResultHandler handler, Exception error) {
        String message = error.getMessage();
        Throwable cause = error.getCause();
        handler.error("-1", message == null ? error.toString() : message, cause != null ? cause.toString() : null);
    }
}
