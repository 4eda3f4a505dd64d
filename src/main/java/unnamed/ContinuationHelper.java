package unnamed;

import kotlin.coroutines.Continuation;

/** Coroutine helpers. */
public final class ContinuationHelper {
    /**
     * Resumes continuation with result. A Kotlin caller passes the Result boxed; a fresh coroutine's
     * first resume only checks that it is not a failure.
     */
    public static void resume(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
