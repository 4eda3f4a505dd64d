package unnamed;

/** The payload of a StartTranscription request: 16 kHz PCM audio follows. */
public final class RequestPayload {
    public String format = "pcm";
    public int sample_rate = 16000;

    /** Every field keeps its default (the defaults mask). */
    public RequestPayload(int defaults) {
    }
}
