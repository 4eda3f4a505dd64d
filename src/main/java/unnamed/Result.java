package unnamed;

/**
 * Boxed outcome of a call: the value itself on success, a Failure on error (the unboxed form is
 * the plain Object).
 */
public final class Result {
    public final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Result box_impl(Object value) {
        return new Result(value);
    }

    public static boolean isFailure_impl(Object value) {
        return value instanceof Failure;
    }
}
