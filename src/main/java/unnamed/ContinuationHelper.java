package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine helpers. */
public final class ti2 {
    /** The 64-bit hash of a type name. */
    public static long G(String name) {
        return BaseSupport.hash64(name);
    }

    /**
     * Resumes continuation with result. A Kotlin caller passes the Result boxed; a fresh coroutine's
     * first resume only checks that it is not a failure.
     */
    public static void b0(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
