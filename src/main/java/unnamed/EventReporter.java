package unnamed;

/**
 * The sink of an event stream: events, or errors, to its listener.
 */
public interface EventReporter {
    void success(Object event);

    void error(String code, String message, Object details);
}
