package unnamed;

/**
 * Where a method call's reply goes.
 */
public interface ResultSink {
    void success(Object result);

    void error(String code, String message, Object details);
}
