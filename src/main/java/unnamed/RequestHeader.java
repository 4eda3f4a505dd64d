package unnamed;

/** The header of a speech-service request: the request's name (StartTranscription, ...). */
public final class RequestHeader {
    public String name;
}
