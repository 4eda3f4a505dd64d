package unnamed;

/**
 * Where a method call's reply goes.
 */
public interface ResultSink {
    void success(Object result);

    void error(String code, String message, Object details);

    /** As an auth task's sink: the task signed user in with these tokens. */
    default void deliver(Object tokens, AuthUser user) {
        success(user);
    }
}
