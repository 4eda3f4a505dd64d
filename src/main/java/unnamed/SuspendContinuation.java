package unnamed;

import kotlin.coroutines.Continuation;

/** The continuation of a suspended call. */
public interface SuspendContinuation extends Continuation<Object> {
}
