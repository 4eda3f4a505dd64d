package unnamed;

/**
 * A stream handler whose event sink can be ended with an error.
 */
public final class EventStreamHandler {
    public Events events;

    public interface Events {
        void error(Throwable error);
    }
}
