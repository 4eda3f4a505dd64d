package unnamed;

/** The handler of a recorder's audio data stream (com.llfbandit.record/eventsRecord/<id>). */
public final class AudioDataSink extends ByteStreamHandler {
}
