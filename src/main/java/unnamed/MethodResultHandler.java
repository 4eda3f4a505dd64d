/*
 * Passes a method call's outcome to its ResultSink: success hands on the result, and error the
 * code, message and details, each unchanged.
 */
package unnamed;

/**
 * Answers one method call through its reply sink.
 */
public final class MethodResultHandler {
    public final ResultSink sink;

    public MethodResultHandler(ResultSink sink) {
        this.sink = sink;
    }

    public final void success(Object result) {
        this.sink.success(result);
    }

    public final void error(String code, String message, Object details) {
        this.sink.error(code, message, details);
    }
}
