package unnamed;

import kotlin.coroutines.Continuation;

/** A continuation that resumes through a dispatcher. */
public abstract class DispatchedContinuation implements Continuation<Object> {
}
