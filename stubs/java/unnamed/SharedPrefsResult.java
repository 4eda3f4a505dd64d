package unnamed;

/**
 * Stand-in for the Flutter engine's method-call reply: exactly one of the three is called per call.
 */
public interface SharedPrefsResult extends ResultSink {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();

    /** Delivers the reply of a call that answers with no value. */
    default void deliver() {
        success(null);
    }
}
