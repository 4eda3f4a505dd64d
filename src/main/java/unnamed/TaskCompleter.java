package unnamed;

/** Hands a value to a callback as a successful Result. */
public final class TaskCompleter {
    public static void complete(Object value, Callback sink) {
        sink.invoke(Result.box_impl(Result.constructor_impl(value)));
    }
}
